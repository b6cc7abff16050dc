/*
 * Handles the result of each DestroyBlockTask started by BlockUsersCallback: a returned User's id
 * goes to the activity's onValue, and a null result is ignored.
 */
package app.ui;

import app.callback.ResultCallback;

import twitter4j.User;

public class BlockUserCallback extends ResultCallback {
    public final FilterAwareActivity activity;

    public BlockUserCallback(FilterAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object r) {
        User item = (User) r;
        if (item != null) {
            activity.onValue(item.getId());
        }
    }
}
