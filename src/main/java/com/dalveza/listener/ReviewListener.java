package com.dalveza.listener;

/** Told how many stars the user gave in the rate dialog. */
public interface ReviewListener {
    void onReview(int points);
}
