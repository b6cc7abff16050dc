/*
 * Click listener that finishes its MutedActivity; it keeps only the activity reference and ignores
 * the clicked view.
 */
package app.ui;

import android.view.View;

import limitless.tweetdeleter.Activity.MutedActivity;

/**
 * Closes the muted users screen.
 */
public final class MutedCloseListener implements View.OnClickListener {
    public final MutedActivity activity;

    public MutedCloseListener(MutedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
