/*
 * Reads the adapter's user list; a null or empty list only shows a toast, otherwise an
 * ActionDialog labelled with the unmute and users strings and the list size opens, with an
 * UnmuteUsersCallback that receives the same list.
 */
package app.ui;

import android.view.View;

import java.util.List;

import limitless.deletetweet.R;
import limitless.tweetdeleter.Activity.MutedActivity;

import app.dialog.ActionDialog;

import twitter4j.User;

import core.common.utils.ui.UiUtils;

/**
 * Asks to unmute the listed users, then shows an interstitial ad.
 */
public final class MutedUnmuteListener implements View.OnClickListener {
    public final MutedActivity activity;

    public MutedUnmuteListener(MutedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        List<User> list = activity.adapter.users;
        if (list == null || list.size() <= 0) {
            UiUtils.showToast(activity, R.string.user_is_empty);
        } else {
            ActionDialog actionDialog = new ActionDialog(
                    activity.getString(R.string.unmute),
                    activity.getString(R.string.t_users),
                    list.size(),
                    new UnmuteUsersCallback(activity, list));
            actionDialog.show(activity.getSupportFragmentManager(), null);
        }
        // The interstitial request runs on every click, whether or not a dialog opened; the Pro
        // check inside showInterstitialAd decides whether an ad loads.
        activity.showInterstitialAd();
    }
}
