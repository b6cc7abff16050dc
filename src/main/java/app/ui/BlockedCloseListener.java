/*
 * Click listener that finishes its BlockedActivity; it keeps only the activity reference and
 * ignores the clicked view.
 */
package app.ui;

import android.view.View;

import limitless.tweetdeleter.Activity.BlockedActivity;

/**
 * Closes the blocked users screen.
 */
public final class BlockedCloseListener implements View.OnClickListener {
    public final BlockedActivity activity;

    public BlockedCloseListener(BlockedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
