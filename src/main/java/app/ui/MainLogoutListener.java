package app.ui;

import android.content.DialogInterface;

import app.twitter.AccountStore;

import core.common.utils.ui.UiUtils;

import java.util.Objects;

import limitless.deletetweet.R;
import limitless.tweetdeleter.Activity.MainActivity;
import limitless.tweetdeleter.Other.Model.Account;

/**
 * Removes the current account and switches to the next one, or closes when none is left.
 */
public final class MainLogoutListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainLogoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = activity;
        Objects.requireNonNull(mainActivity);
        // The dialog closes first, so it is gone even when no row is deleted.
        dialogInterface.dismiss();
        AccountStore accountStore = mainActivity.accountStore;
        long accountId = mainActivity.currentAccount.userId;
        accountStore.openWritable();
        // Deletes by the id column with the id bound as a string; if no row goes, nothing below
        // runs.
        if ((accountStore.db.delete(accountStore.accountTable, accountStore.accountIdColumn + "=?", new String[]{String.valueOf(accountId)}) > 0 ? 1 : 0) != 0) {
            UiUtils.showToast(mainActivity, R.string.logout);
            // With no account left there is nothing to switch to, so the screen closes.
            if (mainActivity.accountStore.count() <= 0) {
                mainActivity.finish();
                return;
            }
            AccountStore accountStore2 = mainActivity.accountStore;
            // The first listed account becomes current, then currentAccount is re-read.
            accountStore2.setCurrentAccount(((Account) accountStore2.getAccounts().get(0)).userId);
            mainActivity.currentAccount = mainActivity.accountStore.getCurrentAccount();
            mainActivity.showAccount();
        }
    }
}
