package app.ui;

import java.util.List;

import app.callback.ResultCallback;
import app.twitter.TwitterClient;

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
        // r must be a Boolean; only true proceeds, and another type or null throws.
        if ((Boolean) r) {
            for (User item : (List<User>) items) {
                long id = item.getId();
                TwitterClient api = activity.api;
                BlockUserCallback callback = new BlockUserCallback(activity);
                // Starts an unblock task for every user, with no filter check, each with its own
                // callback.
                api.new DestroyBlockTask(id, callback).execute(new Void[0]);
            }
        }
    }
}
