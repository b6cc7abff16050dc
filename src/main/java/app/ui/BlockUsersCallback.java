/*
 * Receives a Boolean from the ActionDialog it is given to; true starts one DestroyBlockTask per
 * user in items, each with its own BlockUserCallback, and false does nothing.
 */
package app.ui;

import java.util.List;

import app.callback.ResultCallback;

import twitter4j.User;

public class BlockUsersCallback extends ResultCallback {
    public final FilterAwareActivity activity;
    public final List items;

    public BlockUsersCallback(FilterAwareActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onResult(Object r) {
        if ((Boolean) r) {
            for (User item : (List<User>) items) {
                activity.api.new DestroyBlockTask(item.getId(), new BlockUserCallback(activity)).execute();
            }
        }
    }
}
