/*
 * Shows the image whose URI arrives in the "uri" string extra and lets the user share it with
 * ACTION_SEND. A banner ad is loaded only when a network connection is active or connecting;
 * otherwise the ad view is hidden. The up button starts SelectActivity and closes this screen
 * instead of simply going back.
 */
package com.dalveza.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.dalveza.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class SaveShareActivity extends AppCompatActivity {
    Uri imageUri;
    AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // The extra is parsed once here, and shareImage sends this same Uri.
        imageUri = Uri.parse(getIntent().getStringExtra("uri"));

        ImageView img = findViewById(R.id.img);
        img.setImageURI(imageUri);

        adView = findViewById(R.id.ad_view);
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        boolean isConnected = false;
        // A null NetworkInfo means there is no active network, which leaves isConnected false; the
        // ad view is then set to GONE so it takes no space in the layout.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isConnected = true;
        }

        if (isConnected) {
            Log.e("SaveShareActivity", "setupBannerAd: ");
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        MenuItem item = menu.findItem(R.id.action_close);
        // The shared close menu is reused, but its close item is hidden on this screen.
        if (item.isVisible())
            item.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up starts SelectActivity and finishes this activity; the super call below still runs
        // afterwards for every item.
        if(item.getItemId() == android.R.id.home){
            startActivity(new Intent(SaveShareActivity.this, SelectActivity.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void shareImage(View view) {
        Intent picMessageIntent = new Intent();
        picMessageIntent.setAction(Intent.ACTION_SEND);
        picMessageIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        picMessageIntent.setType("image/*");
        // Grants the receiving app read access to the image URI, which another app needs in order
        // to open a content URI.
        picMessageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(picMessageIntent);
    }
}
