/*
 * Handles the result of deleting a tweet for a TweetAdapter. A returned status shows its text in a
 * toast and removes that tweet from the adapter by id. A null result or an error shows a failure
 * toast.
 */
package app.tweets.ui;

import app.callback.ResultCallback;

import twitter4j.Status;

import core.common.utils.ui.UiUtils;

public class DeleteTweetCallback extends ResultCallback<Status> {

    public final TweetAdapter adapter;

    public DeleteTweetCallback(TweetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Status status) {
        if (status != null) {
            UiUtils.showToast(adapter.context, status.getText());
            adapter.removeTweet(status.getId());
        } else {
            UiUtils.showToast(adapter.context, "Cant't delete tweet");
        }
    }

    @Override
    public void onError(Exception e) {
        // Errors go through the null branch, so both failure paths show the same toast.
        onResult(null);
    }
}
