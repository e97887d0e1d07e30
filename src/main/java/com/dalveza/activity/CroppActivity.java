package com.dalveza.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveza.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropImageView$2;
import com.isseiaoki.simplecropview.a_2;

/**
 * Crops NavigationActivity.currentBitmap and returns result code 102 with a "cropped" extra. The
 * cropped image itself is written into NavigationActivity's static fields.
 */
public class CroppActivity extends AppCompatActivity {
    CropImageView cropView;
    /**
     * The order must match the cases in the options click handler: index 0 is FIT_IMAGE and index
     * 7 is CIRCLE.
     */
    String[] cropModeNames = {"Fit", "Free", "Square", "4:3", "3:4", "16:9", "9:16", "Circle"};

    private RecyclerView optionsView;
    String imageUri = "";

    public void cancel(View view) {
        Intent homeIntent = new Intent(this, NavigationActivity.class);
        homeIntent.putExtra("cropped", false);
        // Uses the same result code as a crop; the two are told apart only by "cropped" = false.
        setResult(102, homeIntent);
        finish();
    }

    public void cropImage(View view) {
        Intent intent = new Intent(CroppActivity.this, NavigationActivity.class);

        final a_2 cropHelper = new a_2(cropView);
        final Intent finalIntent = intent;
        com.isseiaoki.simplecropview.b.b callback = new com.isseiaoki.simplecropview.b.b() {
            @Override
            public void a(Bitmap croppedBitmap) {
                // Becomes both NavigationActivity's current bitmap and the image its photoView
                // displays.
                Bitmap cropped = Bitmap.createBitmap(croppedBitmap);
                NavigationActivity.currentBitmap = cropped;
                NavigationActivity.photoView.setImageBitmap(cropped);
                finalIntent.putExtra("cropped", true);
                finish();
            }

            @Override
            public void a(Throwable e) {
                Log.e("CroppActivity", "onError: " + e.getMessage());
                Toast.makeText(CroppActivity.this, "Please try again !", Toast.LENGTH_SHORT).show();
                finalIntent.putExtra("cropped", false);
                finish();
            }
        };
        // Only positive values are passed on as the output width or height.
        if (cropHelper.c > 0)
        {
            cropHelper.a.setOutputWidth(cropHelper.c);
        }
        if (cropHelper.d > 0)
        {
            cropHelper.a.setOutputHeight(cropHelper.d);
        }
        CropImageView view1 = cropHelper.a;
        int x = cropHelper.e;
        int y = cropHelper.f;
        view1.a_4 = x;
        view1.b_3 = y;
        // run the crop in the background on the view's executor
        CropImageView target = cropHelper.a;
        Uri source = cropHelper.b;
        // Runs on the view's executor. The callback adds "cropped" to this result and finishes.
        target.c_3.submit(new CropImageView$2(target, source, callback));

        setResult(102, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropp);

        optionsView = (RecyclerView) findViewById(R.id.rv_options);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        optionsView.setLayoutManager(llm);

        imageUri = getIntent().getStringExtra("uri");
        Log.e("CroppActivity", "onCreate: " + imageUri);
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        cropView.setBackgroundColor(Color.BLACK);
        cropView.setOverlayColor(0xAA1C1C1C);
        // Shows the shared static bitmap; the "uri" extra is only logged.
        cropView.setImageBitmap(NavigationActivity.currentBitmap);

        optionsView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return cropModeNames.length;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_options, parent, false);
                return new OptionViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                OptionViewHolder viewHolder = (OptionViewHolder) holder;
                String title = cropModeNames[position];
                viewHolder.titleView.setText(title);
                // Each bound row captures its own position; a position outside 0 to 7 does
                // nothing.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (position) {
                            case 0:
                                cropView.setCropMode(CropImageView.a.FIT_IMAGE);
                                break;

                            case 1:
                                cropView.setCropMode(CropImageView.a.FREE);
                                break;

                            case 2:
                                cropView.setCropMode(CropImageView.a.SQUARE);
                                break;

                            case 3:
                                cropView.setCropMode(CropImageView.a.RATIO_4_3);
                                break;

                            case 4:
                                cropView.setCropMode(CropImageView.a.RATIO_3_4);
                                break;

                            case 5:
                                cropView.setCropMode(CropImageView.a.RATIO_16_9);
                                break;

                            case 6:
                                cropView.setCropMode(CropImageView.a.RATIO_9_16);
                                break;

                            case 7:
                                cropView.setCropMode(CropImageView.a.CIRCLE);
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    final class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_crop);
        }
    }
}
