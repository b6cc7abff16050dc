/*
 * Click listener that finishes its TweetActivity; it keeps only the activity reference and ignores
 * the clicked view.
 */
package app.ui;

import android.view.View;

import limitless.tweetdeleter.Activity.TweetActivity;

/**
 * Closes the tweet screen.
 */
public final class TweetCloseListener implements View.OnClickListener {
    public final TweetActivity activity;

    public TweetCloseListener(TweetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
