/*
 * Runs the browser sign-in. Creating TwitterClient starts a request-token fetch, whose result is
 * stored and passed to LoginLoadCallback, and the web view watches for the redirect to
 * CALLBACK_URL. On that redirect, the verifier from the URL and the stored request token go to
 * AccessTokenTask, whose account result reaches accountCallback, which sets the activity result
 * and closes. A request-token error shows a dialog whose OK closes the screen.
 */
package limitless.tweetdeleter.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callback.ResultCallback;
import app.databinding.LoginActivityBinding;
import app.twitter.CallbackClickListener;
import app.twitter.TwitterClient;
import app.ui.BaseActivity;
import app.ui.LoginLoadCallback;

import limitless.deletetweet.R;
import limitless.tweetdeleter.Other.Model.Account;

import twitter4j.auth.RequestToken;

/**
 * Logs in with OAuth 1.0a in a web view, and hands the account back as the "loginAccount" extra.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Redirects are matched by prefix against this value, so the query parameters after it do not
     * affect the match.
     */
    public static final String CALLBACK_URL = "https://oauth-callback.example";
    public LoginActivityBinding binding;
    public String authUrl;
    public RequestToken requestToken;
    public TwitterClient client;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        binding = new LoginActivityBinding(findViewById(R.id.webView));
        // The handler reads client and requestToken when a redirect arrives, so both must be set
        // by then.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any other URL returns false and the web view loads it itself. Only a URL that
                // begins with the callback value, carrying an oauth_verifier parameter, is caught
                // here.
                if (!url.startsWith(CALLBACK_URL)) {
                    return false;
                }
                // getQueryParameter yields null when the parameter is missing, and that null is
                // passed on as it is.
                String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                client.new AccessTokenTask(verifier, requestToken, accountCallback).execute();
                // Returning true stops the web view from loading the callback URL itself.
                return true;
            }
        });
        // Both keys come from string resources; accountCallback copies the same pair into the
        // account.
        client = new TwitterClient(this, new ResultCallback<RequestToken>() {
            @Override
            public void onResult(RequestToken result) {
                // Kept for the access-token step, which needs the same request token that started
                // the sign-in.
                requestToken = result;
                authUrl = result.getAuthenticationURL();
                new LoginLoadCallback(LoginActivity.this).onResult(result);
            }

            @Override
            public void onError(Exception e) {
                // The message is the exception's string form, and OK is wired to closeCallback
                // through CallbackClickListener.
                new AlertDialog.Builder(LoginActivity.this).setMessage(String.valueOf(e))
                        .setPositiveButton(android.R.string.ok, new CallbackClickListener(closeCallback)).show();
            }
        }, getString(R.string.consumer_key), getString(R.string.consumer_secret));
    }

    /**
     * This field initializer runs before onCreate, so the callback already exists when the
     * redirect handler hands it on.
     */
    public ResultCallback<Account> accountCallback = new ResultCallback<Account>() {
        @Override
        public void onResult(Account account) {
            // A null account ends the screen with RESULT_CANCELED and no data.
            if (account == null) {
                setResult(RESULT_CANCELED);
            } else {
                // The keys are put on the account here so that AccountStore writes them into their
                // columns along with the tokens.
                account.consumerKey = getString(R.string.consumer_key);
                account.consumerSecret = getString(R.string.consumer_secret);
                // The account travels as a Parcelable extra under the key MainActivity reads.
                setResult(RESULT_OK, new Intent().putExtra("loginAccount", account));
            }
            finish();
        }
    };

    public ResultCallback<Object> closeCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result) {
            finish();
        }
    };
}
