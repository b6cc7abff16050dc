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
        MutedActivity mutedActivity = activity;
        List<User> list = mutedActivity.adapter.users;
        // A null list and an empty list both show the empty-user message instead of a dialog.
        if (list == null || list.size() <= 0) {
            UiUtils.showToast(mutedActivity, R.string.user_is_empty);
        } else {
            // The callback gets the adapter's own list, so it acts on whatever that list holds
            // when answered.
            ActionDialog actionDialog = new ActionDialog(
                    mutedActivity.getString(R.string.unmute),
                    mutedActivity.getString(R.string.t_users),
                    list.size(),
                    new UnmuteUsersCallback(mutedActivity, list));
            actionDialog.show(mutedActivity.getSupportFragmentManager(), null);
        }
        // Runs on every click, dialog or not; showInterstitialAd returns early for Pro users.
        mutedActivity.showInterstitialAd();
    }
}
