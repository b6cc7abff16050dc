/*
 * Ignores the result value and, only when the activity's autoLoad flag is set, reloads users from
 * its current cursor.
 */
package app.ui;

import app.callback.ResultCallback;

import limitless.tweetdeleter.Activity.MutedActivity;

public class MutedLoadCallback extends ResultCallback {
    public final MutedActivity activity;

    public MutedLoadCallback(MutedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object r) {
        if (activity.autoLoad) {
            activity.loadUsers(activity.cursor);
        }
    }
}
