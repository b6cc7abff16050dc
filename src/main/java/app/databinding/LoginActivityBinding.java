/*
 * Holds the login screen's web view, in which the sign-in page loads, as one final field.
 */
package app.databinding;

import android.webkit.WebView;

/**
 * The views of activity_login.
 */
public class LoginActivityBinding {
    public final WebView webView;

    public LoginActivityBinding(WebView webView) {
        this.webView = webView;
    }
}
