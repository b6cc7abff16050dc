/*
 * Turns a confirmed delete into a staggered series of DestroyStatusTask runs posted on the main
 * looper, one per status that isStatusAllowed accepts, each reporting through its own
 * DeleteTweetCallback. A false result starts nothing.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.callback.ResultCallback;
import app.twitter.TwitterClient;

import twitter4j.Status;

public class DeleteTweetsCallback extends ResultCallback {
    public final FilterAwareActivity activity;
    public final List items;

    public DeleteTweetsCallback(FilterAwareActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onResult(Object r) {
        if ((Boolean) r) {
            // The deletes start "delayDelete" seconds apart, the first one at once.
            long delay = activity.preferences2.preferences.getInt("delayDelete", 1) * 1000L;
            long start = 0L;
            Handler handler = new Handler(Looper.getMainLooper());
            for (Status item : (List<Status>) items) {
                if (FilterAwareActivity.isStatusAllowed(activity, item)) {
                    TwitterClient.DestroyStatusTask task = activity.api.new DestroyStatusTask(item.getId(), new DeleteTweetCallback(activity));
                    // The task is built now but executes only when its posted delay has elapsed.
                    handler.postDelayed(() -> task.execute(), start);
                    // With delayDelete 2, the first three allowed statuses run at 0, 2000 and 4000
                    // ms; skipped statuses do not advance start.
                    start += delay;
                }
            }
        }
    }
}
