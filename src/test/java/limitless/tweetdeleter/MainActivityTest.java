package limitless.tweetdeleter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import limitless.deletetweet.R;
import limitless.tweetdeleter.Activity.LoginActivity;
import limitless.tweetdeleter.Activity.MainActivity;

public class MainActivityTest extends AppTest {

    /** Logs in through the stand-in's page as the named account and returns what the login screen hands back. */
    public Intent logInAs(Intent loginIntent, String screenName) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        settle();
        WebView webView = login.binding.webView;
        assertEquals(login.authUrl, shadowOf(webView).getLastLoadedUrl());
        HttpURLConnection page = (HttpURLConnection) new URL(login.authUrl + "&screen_name=" + screenName).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page.getHeaderField("Location"));
        settle();
        assertTrue(login.isFinishing());
        return shadowOf(login).getResultIntent();
    }

    @Test
    public void startAndFirstLogin() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = controller.get();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent result = logInAs(login, "alice");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, result);
        System.out.println(texts(main.getWindow().getDecorView()));
        assertEquals("Alice", ((android.widget.TextView) main.findViewById(R.id.textView_name)).getText().toString());
    }
}
