/*
 * Picks the bulk action for the tweet screen from the activity's type: type 4 offers unliking,
 * guarded by the "ProVersion" preference, and every other type offers deletion. Both paths read
 * the adapter's tweets, toast when the list is null or empty, and otherwise open an ActionDialog
 * whose callback receives the same list. The interstitial request follows on every path.
 */
package app.ui;

import android.view.View;

import java.util.List;

import limitless.deletetweet.R;
import limitless.tweetdeleter.Activity.PremiumActivity;
import limitless.tweetdeleter.Activity.TweetActivity;

import app.dialog.ActionDialog;

import twitter4j.Status;

import core.common.utils.ui.UiUtils;

/**
 * Asks to unlike (Pro version only) or delete the listed tweets, then shows an interstitial ad.
 */
public final class TweetActionListener implements View.OnClickListener {
    public final TweetActivity activity;

    public TweetActionListener(TweetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TweetActivity tweetActivity = activity;
        // Only type 4 takes the unlike path; any other value falls through to delete.
        if (tweetActivity.type == 4) {
            // This check reads preferences2, while showInterstitialAd reads the base preferences
            // field; both read the "ProVersion" key with default false.
            if (tweetActivity.preferences2.preferences.getBoolean("ProVersion", false)) {
                List<Status> list = tweetActivity.adapter.tweets;
                if (list == null || list.size() <= 0) {
                    UiUtils.showToast(tweetActivity, R.string.no_tweet);
                } else {
                    ActionDialog actionDialog = new ActionDialog(
                            tweetActivity.getString(R.string.unlike),
                            tweetActivity.getString(R.string.t_tweets),
                            list.size(),
                            new UnlikeTweetsCallback(tweetActivity, list));
                    actionDialog.show(tweetActivity.getSupportFragmentManager(), null);
                }
            } else {
                // Without ProVersion, the premium screen opens and no dialog.
                UiUtils.startActivity(tweetActivity, PremiumActivity.class);
            }
        } else {
            List<Status> list = tweetActivity.adapter.tweets;
            if (list == null || list.size() <= 0) {
                UiUtils.showToast(tweetActivity, R.string.no_tweet);
            } else {
                // DeleteTweetsCallback filters and staggers the deletes once the dialog reports
                // true.
                ActionDialog actionDialog = new ActionDialog(
                        tweetActivity.getString(R.string.delete),
                        tweetActivity.getString(R.string.t_tweets),
                        list.size(),
                        new DeleteTweetsCallback(tweetActivity, list));
                actionDialog.show(tweetActivity.getSupportFragmentManager(), null);
            }
        }
        // Runs after the dialog, the toast or the premium launch alike, so a non-Pro user on type
        // 4 gets both the premium screen and an ad request.
        tweetActivity.showInterstitialAd();
    }
}
