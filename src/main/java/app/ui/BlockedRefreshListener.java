/*
 * Click handler that calls loadUsers with whatever cursor value the BlockedActivity holds at click
 * time; the clicked view is not used.
 */
package app.ui;

import android.view.View;

import limitless.tweetdeleter.Activity.BlockedActivity;

/**
 * Reloads the blocked users.
 */
public final class BlockedRefreshListener implements View.OnClickListener {
    public final BlockedActivity activity;

    public BlockedRefreshListener(BlockedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadUsers(activity.cursor);
    }
}
