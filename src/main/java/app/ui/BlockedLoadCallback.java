/*
 * Ignores the result value and, only when the activity's autoLoad flag is set, reloads users from
 * the activity's current cursor.
 */
package app.ui;

import app.callback.ResultCallback;

import limitless.tweetdeleter.Activity.BlockedActivity;

public class BlockedLoadCallback extends ResultCallback {
    public final BlockedActivity activity;

    public BlockedLoadCallback(BlockedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object r) {
        if (activity.autoLoad) {
            activity.loadUsers(activity.cursor);
        }
    }
}
