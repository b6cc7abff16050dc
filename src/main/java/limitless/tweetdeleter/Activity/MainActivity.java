/*
 * Starts from the current account in AccountStore. If none is marked, it launches LoginActivity
 * for a result and, on success, inserts the returned account, marks it current, rereads it and
 * shows it. The public methods that take a View act as click handlers: they open tweet lists by
 * type, the blocked and muted screens, the filter and accounts dialogs, and a logout confirmation.
 */
package limitless.tweetdeleter.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.ResultCallback;
import app.dialog.AccountsDialog;
import app.dialog.FilterDialog;
import app.twitter.AccountStore;
import app.ui.BaseActivity;
import app.ui.DismissDialogListener;
import app.ui.MainLogoutListener;

import core.common.utils.ui.UiUtils;

import limitless.deletetweet.R;
import limitless.tweetdeleter.Other.Model.Account;

/**
 * The launcher: shows the current account and opens every other screen. With no account it
 * opens the login first, and closes when that is cancelled.
 */
public class MainActivity extends BaseActivity {
    public AccountStore accountStore;
    public Account currentAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadBannerAd(findViewById(R.id.adView));
        accountStore = new AccountStore(this);
        currentAccount = accountStore.getCurrentAccount();
        if (currentAccount == null) {
            // 201 is the request code that onActivityResult checks; results for any other code are
            // ignored there.
            startActivityForResult(new Intent(this, LoginActivity.class), 201);
        } else {
            showAccount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 201) {
            return;
        }
        // data can be null, for example when login ends with RESULT_CANCELED and no intent, so it
        // is checked before the extra is read.
        Account account = data == null ? null : data.getParcelableExtra("loginAccount");
        // With no account there is nothing to show, so the activity closes instead of staying on
        // an empty screen.
        if (resultCode != RESULT_OK || account == null) {
            finish();
            return;
        }
        // Insert, then mark current, then reread: the reread returns the stored row with selected
        // set, not the object that came through the intent.
        accountStore.insertAccount(account);
        accountStore.setCurrentAccount(account.userId);
        currentAccount = accountStore.getCurrentAccount();
        showAccount();
    }

    /**
     * Reads currentAccount without a null check, so callers must set it first.
     */
    public void showAccount() {
        ((TextView) findViewById(R.id.textView_name)).setText(currentAccount.name);
        ((TextView) findViewById(R.id.textView_screenName)).setText("@" + currentAccount.screenName);
        UiUtils.loadImage(this, currentAccount.profileImageUrl, (ImageView) findViewById(R.id.imageView_avatar), true);
    }

    public void openTweets(View view) {
        // The view's tag must be a String holding an integer; for example, a tag of "4" opens
        // TweetActivity with type 4, the likes list.
        startActivity(new Intent(this, TweetActivity.class).putExtra("type", Integer.parseInt((String) view.getTag())));
    }

    public void openBlocked(View view) {
        UiUtils.startActivity(this, BlockedActivity.class);
    }

    public void openMuted(View view) {
        UiUtils.startActivity(this, MutedActivity.class);
    }

    public void openFilters(View view) {
        new FilterDialog().show(getSupportFragmentManager(), null);
    }

    public void openAccounts(View view) {
        // The dialog's result becomes the account shown here; this callback does not write to the
        // store.
        new AccountsDialog(new ResultCallback<Account>() {
            @Override
            public void onResult(Account result) {
                currentAccount = result;
                showAccount();
            }
        }).show(getSupportFragmentManager(), null);
    }

    public void logout(View view) {
        // The confirm button runs MainLogoutListener with this activity, and cancel only
        // dismisses.
        new AlertDialog.Builder(this).setMessage(R.string.logout).setPositiveButton(R.string.logout, new MainLogoutListener(this))
                .setNegativeButton(android.R.string.cancel, DismissDialogListener.instance).show();
    }
}
