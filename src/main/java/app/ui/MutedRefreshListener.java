/*
 * Click handler that calls loadUsers with whatever cursor value the MutedActivity holds at click
 * time; the clicked view is not used.
 */
package app.ui;

import android.view.View;

import limitless.tweetdeleter.Activity.MutedActivity;

/**
 * Reloads the muted users.
 */
public final class MutedRefreshListener implements View.OnClickListener {
    public final MutedActivity activity;

    public MutedRefreshListener(MutedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadUsers(activity.cursor);
    }
}
