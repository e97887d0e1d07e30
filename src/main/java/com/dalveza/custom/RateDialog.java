/*
 * Holds the rate dialog's settings and views as public fields and answers its button clicks. The
 * caller fills the fields and builds the dialog, and RatingListener writes the chosen stars into
 * stars. Only the positive button does work: it checks the stars, reports them to reviewListener,
 * then starts an activity before the dialog is dismissed.
 */
package com.dalveza.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveza.R;
import com.dalveza.listener.PermissionListener;
import com.dalveza.listener.ReviewListener;

/**
 * State of the rate dialog that the caller builds, and the listener of its buttons. Ok reports the
 * stars, then opens the store page above rateThreshold or else an e-mail to the support address.
 */
public class RateDialog implements DialogInterface.OnClickListener {
    public Context context;
    public String supportEmail;
    public String content, title;
    public boolean forceMode;
    public int starColor;
    /**
     * The comparison is strict: with rateThreshold 3, ratings 4 and 5 open the store page while 1
     * to 3 open the e-mail.
     */
    public int rateThreshold;
    /**
     * Starts at 0 and stays there until a rating arrives, and 0 makes Ok show a toast instead of
     * acting.
     */
    public int stars;
    /**
     * Must be set before Ok is pressed with a rating, since onReview is called on it without a
     * null check.
     */
    public ReviewListener reviewListener;
    public PermissionListener permissionListener;
    public View dialogView;
    public TextView contentText;
    public RatingBar ratingBar;
    public AlertDialog dialog;

    public RateDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (stars == 0) {
                Toast.makeText(context, "Please select a rating", Toast.LENGTH_SHORT).show();
                // Returning here skips the dismiss call below.
                return;
            }
            reviewListener.onReview(stars);
            Intent intent;
            if (stars > rateThreshold) {
                // The store page is addressed by this app's own package name.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            } else {
                // A mailto URI with ACTION_SENDTO targets e-mail apps; the subject is the app name
                // followed by " Feedback".
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail));
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " Feedback");
            }
            context.startActivity(intent);
        }
        // Any other button, and Ok after a rating, ends here.
        dialogInterface.dismiss();
    }
}
