package app.ui;

import app.callback.ResultCallback;

import twitter4j.Status;

public class DeleteTweetCallback extends ResultCallback {
    public final FilterAwareActivity activity;

    public DeleteTweetCallback(FilterAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object r) {
        Status item = (Status) r;
        // A null result means no status came back; nothing is shown and onItemRemoved is not
        // called.
        if (item != null) {
            c.d.b.b.a_2.C(activity, item.getText());
            activity.onItemRemoved(item.getId());
        }
    }
}
