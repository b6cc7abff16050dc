/*
 * When the dialog result is Boolean true, starts a DestroyFavoriteTask at once for each status in
 * items that isStatusAllowed accepts, each reporting via its own UnlikeTweetCallback; no delay is
 * applied between them.
 */
package app.ui;

import java.util.List;

import app.callback.ResultCallback;

import twitter4j.Status;

public class UnlikeTweetsCallback extends ResultCallback {
    public final FilterAwareActivity activity;
    public final List items;

    public UnlikeTweetsCallback(FilterAwareActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onResult(Object r) {
        if ((Boolean) r) {
            for (Status item : (List<Status>) items) {
                if (FilterAwareActivity.isStatusAllowed(activity, item)) {
                    activity.api.new DestroyFavoriteTask(item.getId(), new UnlikeTweetCallback(activity)).execute();
                }
            }
        }
    }
}
