package app.ui;

import app.callback.ResultCallback;

import twitter4j.Status;

import core.common.utils.ui.UiUtils;

public class UnlikeTweetCallback extends ResultCallback {
    public final FilterAwareActivity activity;

    public UnlikeTweetCallback(FilterAwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object r) {
        Status item = (Status) r;
        // A null result means no status came back; nothing is shown and onValue is not
        // called.
        if (item != null) {
            UiUtils.showToast(activity, item.getText());
            activity.onValue(item.getId());
        }
    }
}
