/*
 * Provides the shared setup for the blocked and muted lists: subclasses call the three-argument
 * onCreate, then fetch pages that pageCallback appends. When the last row binds, the adapter calls
 * the subclass's load callback, and pageCallback keeps cursor and autoLoad up to date for that.
 * onValue removes a user by id.
 */
package limitless.tweetdeleter.Activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;
import app.tweets.ui.UserAdapter;
import app.ui.FilterAwareActivity;

import core.common.utils.ui.UiUtils;

import limitless.deletetweet.R;

import twitter4j.PagableResponseList;
import twitter4j.User;

/**
 * The blocked and the muted users' screens: a list loaded page by page by cursor, starting at -1.
 */
public abstract class UsersActivity extends FilterAwareActivity {
    public UserAdapter adapter;
    public long cursor = -1;
    /**
     * Set from hasNext after each page, so it is false until the first page arrives and false
     * again after the last.
     */
    public boolean autoLoad;

    /**
     * Appends a page, then moves the cursor on to the next one.
     */
    public ResultCallback<PagableResponseList<User>> pageCallback = new ResultCallback<PagableResponseList<User>>() {
        @Override
        public void onResult(PagableResponseList<User> users) {
            if (users != null) {
                // New users go after the existing ones; for example, 20 shown plus 20 fetched
                // notifies positions 20 to 39.
                int start = adapter.users.size();
                adapter.users.addAll(users);
                adapter.notifyItemRangeInserted(start, users.size());
                // The cursor moves on only when a page arrives, so a failed load leaves it where
                // it was.
                cursor = users.getNextCursor();
                autoLoad = users.hasNext();
            }
        }

        @Override
        public void onError(Exception e) {
            UiUtils.showMessage(UsersActivity.this, String.valueOf(e));
        }
    };

    /**
     * Must run before any findViewById, since it sets the content view; the load callback goes
     * straight to the adapter.
     */
    public void onCreate(Bundle savedInstanceState, ResultCallback loadCallback, int actionName) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);
        adapter = new UserAdapter(this, loadCallback);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        ((Button) findViewById(R.id.button_action)).setText(actionName);
        loadBannerAd(findViewById(R.id.adView));
    }

    @Override
    public void onValue(long value) {
        adapter.removeUser(value);
    }
}
