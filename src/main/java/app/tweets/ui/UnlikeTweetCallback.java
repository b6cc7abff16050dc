/*
 * Handles the result of unliking a tweet: a returned status shows its text in a toast and removes
 * that tweet from the adapter by id, while a null result does nothing.
 */
package app.tweets.ui;

import app.callback.ResultCallback;

import twitter4j.Status;

import core.common.utils.ui.UiUtils;

public class UnlikeTweetCallback extends ResultCallback<Status> {

    public final TweetAdapter adapter;

    public UnlikeTweetCallback(TweetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Status status) {
        if (status != null) {
            UiUtils.showToast(adapter.context, status.getText());
            adapter.removeTweet(status.getId());
        }
    }
}
