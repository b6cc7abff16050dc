/*
 * On any result, loads the activity's authUrl into its binding's web view; the result value itself
 * is not read.
 */
package app.ui;

import app.callback.ResultCallback;

import limitless.tweetdeleter.Activity.LoginActivity;

public class LoginLoadCallback extends ResultCallback {
    public final LoginActivity activity;

    public LoginLoadCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object r) {
        activity.binding.webView.loadUrl(activity.authUrl);
    }
}
