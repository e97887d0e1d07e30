package com.dalveza.custom;

import android.widget.RatingBar;

/** Keeps the stars chosen on the rating bar for its RateDialog. */
public class RatingListener implements RatingBar.OnRatingBarChangeListener {
    private final RateDialog rateDialog;

    public RatingListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        rateDialog.stars = (int) rating;
    }
}
