/*
 * Shows a full-width dialog that lists the stored accounts and lets the user switch to one or add
 * another through a login screen. onCreateView binds the views by hand, creates an AccountStore
 * and gives its accounts to an AccountAdapter, whose row taps go to accountListener. The add
 * button opens LoginActivity with request code 201 only when the ProVersion preference is set, and
 * PremiumActivity otherwise. onActivityResult stores a new login unless an account with that user
 * id already exists. accountListener calls resultListener without a null check, so the dialog
 * needs the one-argument constructor before it is shown.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.tweets.ui.AccountAdapter;
import app.callback.ResultCallback;
import app.databinding.AccountsDialogBinding;
import app.twitter.AccountStore;
import core.common.utils.ui.UiUtils;

import limitless.deletetweet.R;
import limitless.tweetdeleter.Activity.LoginActivity;
import limitless.tweetdeleter.Activity.PremiumActivity;
import limitless.tweetdeleter.Other.Model.Account;

public class AccountsDialog extends DialogFragment implements View.OnClickListener {
    public AccountsDialogBinding binding;

    public AccountAdapter accountAdapter;
    /**
     * Created in onCreateView and used again by onActivityResult, so a login result is only
     * handled once the view has been built.
     */
    public AccountStore accountDb;

    /**
     * Receives the chosen or newly added account. Only the one-argument constructor sets it; after
     * the no-argument constructor it stays null.
     */
    public ResultCallback<Account> resultListener;

    /**
     * Runs when the adapter reports a tapped row. The account is made current before the listener
     * hears of it, so the listener sees the switch already stored, and then the dialog closes.
     */
    public ResultCallback<Account> accountListener = new ResultCallback<Account>() {
        @Override
        public void onResult(Account result) {
            accountDb.setCurrentAccount(result.userId);
            resultListener.onResult(result);
            dismiss();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt by the framework after a rotation or a restore: the callback is gone, so the
        // dialog closes.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        // Inflated without attaching to a parent; the tree is handed to the dialog below instead
        // of being returned.
        View rootView = inflater.inflate(R.layout.dialog_accounts, container, false);
        // Bind the views by hand; the first missing one is reported
        int missingId = R.id.button_add;
        MaterialButton buttonAdd = (MaterialButton) rootView.findViewById(R.id.button_add);
        if (buttonAdd != null) {
            missingId = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            if (progressBar != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    LinearLayout root = (LinearLayout) rootView;
                    binding = new AccountsDialogBinding(root, buttonAdd, progressBar, recyclerView);
                    getDialog().setContentView(root);
                    // Edits the window's attribute object in place, so the dialog takes the full
                    // screen width.
                    getDialog().getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

                    accountDb = new AccountStore(getContext());
                    // The adapter gets the account list as read at this moment. A successful add
                    // closes the dialog rather than refreshing this list.
                    accountAdapter = new AccountAdapter(getContext(), accountDb.getAccounts(), accountListener);
                    binding.buttonAdd.setOnClickListener(this);
                    binding.recyclerView.setAdapter(accountAdapter);

                    // The content is set on the dialog itself
                    return null;
                }
            }
        }
        // Reached only when a lookup returned null. missingId was moved forward before each
        // lookup, so getResourceName names the view that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_add) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences pref = getContext().getSharedPreferences("limitless.tweetdeleter.share.pref", 0);
            // ProVersion defaults to false, so without the flag the add button leads to
            // PremiumActivity.
            if (pref.getBoolean("ProVersion", false)) {
                Intent i = new Intent(getContext(), LoginActivity.class);
                // Request code 201 is the value onActivityResult matches to pick up the login
                // result.
                startActivityForResult(i, 201);
            } else {
                UiUtils.startActivity(getContext(), PremiumActivity.class);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored and leave the dialog open.
        if (requestCode == 201) {
            // A cancelled login shows the failure toast and closes the dialog.
            if (resultCode == Activity.RESULT_CANCELED || data == null) {
                UiUtils.showToast(getContext(), R.string.login_failed);
            } else {
                // A result that is neither OK nor cancelled returns early and keeps the dialog
                // open. A missing loginAccount extra does the same.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Account result = data.getParcelableExtra("loginAccount");
                if (result == null) {
                    return;
                }

                accountDb.openReadable();
                // Checks whether a row with this user id already exists; LIMIT 1 is enough because
                // only presence matters.
                Cursor cursor = accountDb.db.rawQuery("SELECT * FROM " + accountDb.accountTable + " WHERE "
                        + accountDb.accountIdColumn + "=" + result.userId + " LIMIT 1", null);
                boolean accountExist = false;
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        accountExist = true;
                    }
                    cursor.close();
                }

                // A duplicate shows a toast and returns before dismiss, so the dialog stays open.
                if (accountExist) {
                    UiUtils.showToast(getContext(), R.string.account_exist);
                    return;
                }
                // Stores the new account and makes it current before the listener is told, the
                // same order accountListener uses.
                accountDb.insertAccount(result);
                accountDb.setCurrentAccount(result.userId);

                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }
            dismiss();

        }
    }

    /**
     * The framework recreates fragments through this no-argument constructor; resultListener then
     * stays null.
     */
    public AccountsDialog() {
    }

    public AccountsDialog(ResultCallback<Account> callback) {
        resultListener = callback;
    }
}
