/*
 * Lets the user crop the bitmap held in NavigationActivity.currentBitmap. onCreate loads that
 * bitmap into a CropImageView and fills a horizontal RecyclerView with crop-mode names, and
 * tapping a name switches the view's crop mode. cropImage builds a CropRequest from the view,
 * copies its output limits onto the view and submits a CropTask to the view's executor. The
 * callback writes the result back into NavigationActivity's static bitmap and photo view, then
 * finishes. cancel and both crop outcomes report result code 102, and the boolean "cropped" extra
 * tells the caller which outcome happened.
 */
package com.dalveza.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.isseiaoki.simplecropview.CropRequest;
import com.isseiaoki.simplecropview.callback.CropCallback;

public class CroppActivity extends AppCompatActivity {
    CropImageView cropView;
    /**
     * Each label's index is the position matched by the switch in onClick, so this array and those
     * cases must stay in the same order; for example position 3, "4:3", maps to RATIO_4_3.
     */
    String[] cropModeNames = {"Fit", "Free", "Square", "4:3", "3:4", "16:9", "9:16", "Circle"};

    private RecyclerView optionsView;
    String imageUri = "";

    /**
     * Ends the screen without cropping. It uses the same code 102 as a crop, so the caller has to
     * read the "cropped" extra (false here) rather than the result code.
     */
    public void cancel(View view) {
        Intent homeIntent = new Intent(this, NavigationActivity.class);
        homeIntent.putExtra("cropped", false);
        setResult(102, homeIntent);
        finish();
    }

    public void cropImage(View view) {
        Intent intent = new Intent(CroppActivity.this, NavigationActivity.class);

        final CropRequest cropRequest = new CropRequest(cropView);
        CropCallback callback = new CropCallback() {
            @Override
            public void onSuccess(Bitmap croppedBitmap) {
                // The result of Bitmap.createBitmap is published both as NavigationActivity's
                // shared current bitmap and on its photo view, so the calling screen shows the
                // crop without reading anything from the result intent.
                Bitmap cropped = Bitmap.createBitmap(croppedBitmap);
                NavigationActivity.currentBitmap = cropped;
                NavigationActivity.photoView.setImageBitmap(cropped);
                intent.putExtra("cropped", true);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the user sees a short toast, and the screen still closes with
                // "cropped" set to false.
                Log.e("CroppActivity", "onError: " + e.getMessage());
                Toast.makeText(CroppActivity.this, "Please try again !", Toast.LENGTH_SHORT).show();
                intent.putExtra("cropped", false);
                finish();
            }
        };
        // Only positive output sizes from the request are applied, so a zero or negative width or
        // height leaves the view's setting as it was; the max width and height below are copied
        // whatever their value.
        if (cropRequest.outputWidth > 0)
        {
            cropRequest.cropImageView.setOutputWidth(cropRequest.outputWidth);
        }
        if (cropRequest.outputHeight > 0)
        {
            cropRequest.cropImageView.setOutputHeight(cropRequest.outputHeight);
        }
        cropRequest.cropImageView.outputMaxWidth = cropRequest.outputMaxWidth;
        cropRequest.cropImageView.outputMaxHeight = cropRequest.outputMaxHeight;
        // run the crop in the background on the view's executor
        // The callback adds "cropped" to this result and finishes.
        cropRequest.cropImageView.executor.submit(new CropImageView.CropTask(cropRequest.cropImageView, cropRequest.sourceUri, callback));

        // The result is set right after the task is submitted, before the crop completes; finish()
        // is only called from the callback.
        setResult(102, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropp);

        // The crop-mode options scroll horizontally in a single row.
        optionsView = findViewById(R.id.rv_options);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        optionsView.setLayoutManager(llm);

        imageUri = getIntent().getStringExtra("uri");
        Log.e("CroppActivity", "onCreate: " + imageUri);
        cropView = findViewById(R.id.cropImageView);
        cropView.setBackgroundColor(Color.BLACK);
        // The overlay color has alpha 0xAA, so it is a partly transparent dark grey.
        cropView.setOverlayColor(0xAA1C1C1C);
        // The image to crop comes from NavigationActivity's static bitmap rather than from the
        // "uri" extra, so that bitmap must be set before this screen starts.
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
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured when the row is bound. Positions 0 to 7 each match
                        // one label in cropModeNames, and any other value does nothing.
                        switch (position) {
                            case 0:
                                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                                break;

                            case 1:
                                cropView.setCropMode(CropImageView.CropMode.FREE);
                                break;

                            case 2:
                                cropView.setCropMode(CropImageView.CropMode.SQUARE);
                                break;

                            case 3:
                                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                                break;

                            case 4:
                                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                                break;

                            case 5:
                                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                                break;

                            case 6:
                                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                                break;

                            case 7:
                                cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps the label TextView from crop_options so binding does not look it up again on every
     * bind.
     */
    final class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_crop);
        }
    }
}
