package app.ui;

import android.view.View;

import java.util.List;

import limitless.deletetweet.R;
import limitless.tweetdeleter.Activity.BlockedActivity;

import app.dialog.ActionDialog;

import twitter4j.User;

import core.common.utils.ui.UiUtils;

/**
 * Asks to unblock the listed users, then shows an interstitial ad.
 */
public final class BlockedUnblockListener implements View.OnClickListener {
    public final BlockedActivity activity;

    public BlockedUnblockListener(BlockedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BlockedActivity blockedActivity = activity;
        List<User> list = blockedActivity.adapter.users;
        // A null list and an empty list both show the empty-user message instead of a dialog.
        if (list == null || list.size() <= 0) {
            UiUtils.showToast(blockedActivity, R.string.user_is_empty);
        } else {
            // The callback gets the adapter's own list, so it acts on whatever that list holds
            // when answered.
            ActionDialog actionDialog = new ActionDialog(
                    blockedActivity.getString(R.string.unblock),
                    blockedActivity.getString(R.string.t_users),
                    list.size(),
                    new BlockUsersCallback(blockedActivity, list));
            actionDialog.show(blockedActivity.getSupportFragmentManager(), null);
        }
        // Runs on every click, dialog or not; showInterstitialAd returns early for Pro users.
        blockedActivity.showInterstitialAd();
    }
}
