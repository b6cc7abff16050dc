/*
 * Dialog listener that dismisses its dialog, deletes the current account's row through the
 * AccountStore's raw database, and then either finishes MainActivity or switches the activity to
 * another stored account.
 */
package app.ui;

import android.content.DialogInterface;

import app.twitter.AccountStore;

import core.common.utils.ui.UiUtils;

import limitless.deletetweet.R;
import limitless.tweetdeleter.Activity.MainActivity;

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
        dialogInterface.dismiss();
        AccountStore accountStore = activity.accountStore;
        long accountId = activity.currentAccount.userId;
        // The store is opened for writing before the raw delete on db.
        accountStore.openWritable();
        // The row is matched by the account id column; if no row is deleted, nothing else happens,
        // not even the toast.
        if (accountStore.db.delete(accountStore.accountTable, accountStore.accountIdColumn + "=?", new String[]{String.valueOf(accountId)}) > 0) {
            UiUtils.showToast(activity, R.string.logout);
            if (accountStore.count() <= 0) {
                activity.finish();
                return;
            }
            // The first entry of getAccounts becomes current; its record is read back into
            // activity.currentAccount before showAccount refreshes the screen.
            accountStore.setCurrentAccount(accountStore.getAccounts().get(0).userId);
            activity.currentAccount = accountStore.getCurrentAccount();
            activity.showAccount();
        }
    }
}
