/*
 * Sets up the tweet list for the type taken from the intent, picks the matching load task in
 * loadTweets and appends each returned page to the adapter. The action button's label follows the
 * type, and separate listener classes, each given this activity, handle its click and the close
 * and next-page buttons. onValue removes a tweet by id, as UsersActivity does for users.
 */
package limitless.tweetdeleter.Activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;
import app.tweets.ui.TweetAdapter;
import app.ui.FilterAwareActivity;
import app.ui.TweetActionListener;
import app.ui.TweetCloseListener;
import app.ui.TweetLoadCallback;
import app.ui.TweetNextPageListener;

import core.common.utils.ui.UiUtils;

import limitless.deletetweet.R;

import twitter4j.Paging;
import twitter4j.Status;

/**
 * Lists one timeline type of the current account: 0 all, 1 tweets without retweets and replies,
 * 2 replies, 3 retweets, 4 likes. The action deletes them all, or unlikes them for type 4.
 */
public class TweetActivity extends FilterAwareActivity {
    public int type;
    public TweetAdapter adapter;
    /**
     * Page 1 with 200 statuses per page; it is kept as a field so later page loads can start from
     * it.
     */
    public Paging paging = new Paging(1, 200);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tweet);
        // A missing extra gives 0, the list of all tweets.
        type = getIntent().getIntExtra("type", 0);
        adapter = new TweetAdapter(this, getSupportFragmentManager());
        // The list is set before the adapter is attached below, so the first count already sees an
        // empty list.
        adapter.tweets = new ArrayList<>();
        adapter.loadCallback = new TweetLoadCallback(this);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        findViewById(R.id.button_close).setOnClickListener(new TweetCloseListener(this));
        findViewById(R.id.button_next).setOnClickListener(new TweetNextPageListener(this));
        Button action = findViewById(R.id.button_action);
        // Only type 4 reads as unlike; every other value, unknown ones included, reads as delete.
        action.setText(type == 4 ? R.string.unlike : R.string.delete);
        action.setOnClickListener(new TweetActionListener(this));
        loadBannerAd(findViewById(R.id.adView));
        loadTweets(paging);
    }

    public void loadTweets(Paging paging) {
        ResultCallback<List<Status>> callback = new ResultCallback<List<Status>>() {
            @Override
            public void onResult(List<Status> result) {
                // A null page adds nothing.
                if (result != null) {
                    // Insertion starts at the old size; for example, 200 shown plus 150 new
                    // notifies positions 200 to 349.
                    int start = adapter.size();
                    adapter.tweets.addAll(result);
                    adapter.notifyItemRangeInserted(start, result.size());
                }
            }

            @Override
            public void onError(Exception e) {
                UiUtils.showMessage(TweetActivity.this, String.valueOf(e));
            }
        };
        // Only types 1 to 4 get their own task; 0 and any other value fall to the plain timeline,
        // which takes paging in execute rather than in its constructor.
        if (type == 1) {
            api.new NonRetweetTimelineTask(accountId, paging, callback).execute();
        } else if (type == 2) {
            // Type 2 passes no account id, unlike types 1, 3 and 4.
            api.new UserTimelineTask(paging, callback).execute();
        } else if (type == 3) {
            api.new RetweetedTimelineTask(accountId, paging, callback).execute();
        } else if (type == 4) {
            api.new FavoritesTask(accountId, paging, callback).execute();
        } else {
            api.new TimelineTask(callback).execute(paging);
        }
    }

    @Override
    public void onValue(long value) {
        adapter.removeTweet(value);
    }
}
