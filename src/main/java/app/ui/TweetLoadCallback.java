/*
 * Chooses the page before loading tweets: an empty adapter restarts at page 1, otherwise the page
 * after the current paging is requested, always 200 per page; e.g. page 3 becomes 4.
 */
package app.ui;

import app.callback.ResultCallback;

import limitless.tweetdeleter.Activity.TweetActivity;

import twitter4j.Paging;

public class TweetLoadCallback extends ResultCallback {
    public final TweetActivity activity;

    public TweetLoadCallback(TweetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object r) {
        if (activity.adapter.size() <= 0) {
            activity.paging = new Paging(1, 200);
        } else {
            activity.paging = new Paging(activity.paging.getPage() + 1, 200);
        }
        activity.loadTweets(activity.paging);
    }
}
