/*
 * Advances the activity's paging by one page of 200 and loads it; paging must already be set, e.g.
 * by TweetLoadCallback, since its page is read first.
 */
package app.ui;

import android.view.View;

import limitless.tweetdeleter.Activity.TweetActivity;

import twitter4j.Paging;

/**
 * Loads the next page of tweets.
 */
public final class TweetNextPageListener implements View.OnClickListener {
    public final TweetActivity activity;

    public TweetNextPageListener(TweetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadTweets(activity.paging = new Paging(activity.paging.getPage() + 1, 200));
    }
}
