/*
 * Home screen where the user takes a photo, picks one from the gallery, or opens a rating dialog,
 * with a banner ad shown only when a network is available. The camera and gallery clicks first run
 * a storage permission check. If permission has to be requested, onRequestPermissionsResult (codes
 * 5 and 4) starts the same capture or pick. Results arrive in onActivityResult (code 1 for
 * capture, 2 for pick), which forwards the image to NavigationActivity as an "uri" extra plus a
 * "realPath" flag telling whether it is a file path string or a content Uri.
 */
package com.dalveza.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalveza.R;
import com.dalveza.custom.PermissionHelper;
import com.dalveza.custom.RateDialog;
import com.dalveza.custom.RatingListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

/**
 * Implements both listener interfaces so this activity can be handed to RateDialog as its review
 * and permission listener.
 */
public class SelectActivity extends AppCompatActivity implements com.dalveza.listener.ReviewListener, com.dalveza.listener.PermissionListener {

    private AdView adView;
    private ImageView cameraButton, galleryButton, moreButton;
    /**
     * Holds the image of the latest result and is overwritten by each capture or pick.
     */
    private Uri imageUri;
    /**
     * These are set just before each capture and read back in onActivityResult to rebuild the
     * output Uri, because the capture result is not taken from the returned Intent. They are kept
     * in the instance state, as the app may be recreated while the camera app is open.
     */
    String cameraDirectory, cameraFileName;
    /**
     * These flags are set only by the PermissionHelper callbacks and read right after the check in
     * the click handlers; only the denial callbacks set them back to false, so a true value stays
     * from an earlier grant.
     */
    boolean galleryPermitted = false;
    boolean cameraPermitted = false;


    /**
     * Receives the points chosen in the rating dialog and only logs them.
     */
    @Override
    public void onReview(int points) {
        Log.e("SelectActivity", "Review " + points);
    }

    /**
     * Builds a FileProvider content Uri for the file cameraDirectory/cameraFileName, so both
     * fields must be set first; for example the external storage root and "<current millis>.jpg".
     * It is called when the capture starts and again on its result, and yields the same Uri as
     * long as the fields are unchanged.
     */
    private Uri createImageUri() {
        return FileProvider.getUriForFile(this,
                "com.dalveza.provider",
                new File(cameraDirectory, cameraFileName));

    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored without any message.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {

                // For a pick, the chosen image's Uri comes back in the returned Intent.
                imageUri = data.getData();
                if (imageUri != null) {
                    Intent intent = new Intent(SelectActivity.this, NavigationActivity.class);


                    Cursor cursor = null;
                    try {
                        final String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // A null projection returns every column; the DATA column holds a file
                        // path only when the provider has one, and any exception during the lookup
                        // (such as a null cursor or a missing column) leads to the catch branch.
                        cursor = getContentResolver().query(imageUri,
                                null, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        // On success the extra is a String path and realPath is true, so
                        // NavigationActivity can tell which type to read.
                        intent.putExtra("uri", picturePath);
                        intent.putExtra("realPath", true);

                    } catch (Exception e) {
                        // No file path available, pass the content uri instead
                        e.printStackTrace();
                        intent.putExtra("uri", imageUri);
                        intent.putExtra("realPath", false);
                    } finally {
                        // The cursor is closed on both the success and the failure path.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    startActivity(intent);

                } else {
                    Log.e("Error", "Error wile fetching image from gallery");
                }
            }
            // The camera wrote its image to the EXTRA_OUTPUT Uri, so the same Uri is rebuilt from
            // the stored fields and is always passed as a content Uri with realPath false.
            if (requestCode == 1 && resultCode == RESULT_OK) {
                Log.e("SelectActivity", "onActivityResult: camera result" + requestCode + " -- " + resultCode + " -- ");
                imageUri = createImageUri();
                if (imageUri != null) {
                    Intent intent = new Intent(SelectActivity.this, NavigationActivity.class);

                    try {
                        intent.putExtra("uri", imageUri);
                        intent.putExtra("realPath", false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    startActivity(intent);

                } else {
                    Log.e("Error", "Error wile fetching image from gallery");
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraDirectory = savedInstanceState.getString("cameraDirectory");
            cameraFileName = savedInstanceState.getString("cameraFileName");
        }


        Log.e("SelectActivity", "onCreate: calling");

        setContentView(R.layout.activity_splash_change);
        adView = findViewById(R.id.ad_view);

        // The device counts as online when it has an active network that is connected or
        // connecting; otherwise no ad is requested and the banner is removed from the layout.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        boolean isOnline = activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
        if (isOnline) {
            Log.e("SelectActivity", "setupBannerAd: ");
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        cameraButton = findViewById(R.id.imgCamera);
        galleryButton = findViewById(R.id.imgGallery);
        moreButton = findViewById(R.id.imgMore);



        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The helper reports through the callback whether storage access is granted
                PermissionHelper.checkMultiplePermission(
                        SelectActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        new com.dalveza.custom.PermissionHelper.PermissionCallback() {
                            @Override
                            public void onNeedPermission() {
                                // Request code 5 asks for read and write storage together and
                                // routes the answer to the camera branch of
                                // onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(SelectActivity.this,
                                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                            }

                            @Override
                            public void onPermissionPreviouslyDenied() {
                                Toast.makeText(SelectActivity.this, "Storage permission required.", Toast.LENGTH_LONG).show();
                                cameraPermitted = false;
                            }

                            @Override
                            public void onPermissionDisabled() {
                                Toast.makeText(SelectActivity.this, "Storage permission disabled.", Toast.LENGTH_SHORT).show();
                                cameraPermitted = false;
                            }

                            @Override
                            public void onPermissionGranted() {
                                cameraPermitted = true;
                            }
                        });
                // The capture starts in this click only if a grant callback has set the flag by
                // this point; otherwise it starts later, from the permission result.
                if (cameraPermitted) {
                    // Each capture gets a new file name from the current time in milliseconds, in
                    // the external storage root.
                    cameraDirectory = Environment.getExternalStorageDirectory().toString();
                    cameraFileName = System.currentTimeMillis() + ".jpg";

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri());
                    // On these older versions the Uri is also attached as ClipData so that the
                    // read and write grant flags reach the camera app.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        intent.setClipData(ClipData.newRawUri("", createImageUri()));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // Request code 1 routes the result to the camera branch of onActivityResult.
                    startActivityForResult(intent, 1);
                }

            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Configures the rating dialog's fields before the dialog itself is built below.
                RateDialog rateDialog = new RateDialog(SelectActivity.this, "support@app.example");
                rateDialog.content = "How much do you love \n" + getString(R.string.app_name) + " ?";
                rateDialog.title = "Rate us";
                rateDialog.forceMode = false;
                rateDialog.starColor = getResources().getColor(R.color.colorPrimary);
                rateDialog.rateThreshold = 3;
                rateDialog.reviewListener = SelectActivity.this;
                rateDialog.permissionListener = SelectActivity.this;

                // The AlertDialog is assembled here from RateDialog's fields, with the context
                // given to RateDialog above (this activity).
                AlertDialog.Builder builder = new AlertDialog.Builder(rateDialog.context);
                rateDialog.dialogView = LayoutInflater.from(rateDialog.context).inflate(R.layout.stars, null);
                // The fallback texts apply only when the fields are null; both were just set, so
                // this path never uses them.
                String title = rateDialog.title == null ? "Rate Us" : rateDialog.title;
                String content = rateDialog.content == null ? "How much do you love 2131689510?" : rateDialog.content;
                rateDialog.contentText = rateDialog.dialogView.findViewById(R.id.text_content);
                rateDialog.contentText.setText(content);
                rateDialog.ratingBar = rateDialog.dialogView.findViewById(R.id.ratingBar);
                // Star changes go to a RatingListener that holds this RateDialog.
                rateDialog.ratingBar.setOnRatingBarChangeListener(new RatingListener(rateDialog));
                // A starColor of -1 leaves the stars untinted.
                if (rateDialog.starColor != -1) {
                    // Tint the filled and partially filled stars
                    LayerDrawable stars = (LayerDrawable) rateDialog.ratingBar.getProgressDrawable();
                    stars.getDrawable(1).setColorFilter(rateDialog.starColor, PorterDuff.Mode.SRC_ATOP);
                    stars.getDrawable(2).setColorFilter(rateDialog.starColor, PorterDuff.Mode.SRC_ATOP);
                }
                builder.setTitle(title);
                builder.setView(rateDialog.dialogView);
                // RateDialog itself handles both buttons as the click listener.
                builder.setNegativeButton("Not Now", rateDialog);
                builder.setPositiveButton("Ok", rateDialog);
                // The created dialog is stored on rateDialog before it is shown.
                rateDialog.dialog = builder.create();
                rateDialog.dialog.show();
            }
        });



        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionHelper.checkMultiplePermission(
                        SelectActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onNeedPermission() {
                                // Request code 4 routes the answer to the gallery branch of
                                // onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(SelectActivity.this,
                                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                            }

                            @Override
                            public void onPermissionPreviouslyDenied() {
                                Toast.makeText(SelectActivity.this, "Storage permission required.", Toast.LENGTH_LONG).show();
                                galleryPermitted = false;
                                // Opens this app's system settings page, built from the package
                                // name, so the user can grant storage access there.
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionDisabled() {
                                Toast.makeText(SelectActivity.this, "Storage permission disabled.", Toast.LENGTH_SHORT).show();
                                galleryPermitted = false;
                            }

                            @Override
                            public void onPermissionGranted() {
                                galleryPermitted = true;
                            }
                        });
                // The same pattern as the camera: the pick starts here only if a grant callback
                // has already set the flag.
                if (galleryPermitted) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // Request code 2 routes the picked Uri to the gallery branch of
                    // onActivityResult.
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the ones read back in onCreate.
        outState.putString("cameraDirectory", cameraDirectory);
        outState.putString("cameraFileName", cameraFileName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes other than 5 and 4 are ignored.
        switch (requestCode) {
            case 5: {
                // Both the read and the write results must be granted. Otherwise only a toast is
                // shown and nothing is launched.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the click handler's capture setup, with a new file name, but without
                    // the older-version ClipData step.
                    cameraDirectory = Environment.getExternalStorageDirectory().toString();
                    cameraFileName = System.currentTimeMillis() + ".jpg";

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, createImageUri());
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(this, "Camera Permission is required", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 4: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Starts the same gallery pick as the click handler, with result code 2.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 2);
                } else {
                    Toast.makeText(this, "Storage Permission is required", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
