package com.dalveza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.dalveza.R;

public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler();

   static {
        // The library is loaded when the class initializes, before onCreate. If it cannot be
        // found, UnsatisfiedLinkError is thrown.
        System.loadLibrary("NativeImageProcessor");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_splash);

        // After 2000 ms this opens SelectActivity and finishes, so Back does not return to the
        // splash. Leaving the splash before then cancels it (onDestroy).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this,SelectActivity.class);
                startActivity(intent);
                finish();
            }
        },2000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
