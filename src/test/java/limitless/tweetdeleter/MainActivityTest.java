/*
 * Tests MainActivity and LoginActivity against TwitterStandIn: the first launch with no account,
 * cancelled or failed logins, switching and adding accounts through the accounts dialog, and
 * logging out. logInAs carries the OAuth web login through by hand. It requests the authorization
 * address the login screen loaded, reads the redirect TwitterStandIn answers with, and passes that
 * address to the WebView's client, which finishes the login screen with the account as its result.
 * Screens are checked by the texts they show, and AccountStore is read back to check what was
 * stored.
 */
package limitless.tweetdeleter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.twitter.AccountStore;
import limitless.deletetweet.R;
import limitless.tweetdeleter.Activity.LoginActivity;
import limitless.tweetdeleter.Activity.MainActivity;
import limitless.tweetdeleter.Activity.PremiumActivity;
import limitless.tweetdeleter.Other.Model.Account;
import twitterstandin.TwitterStandIn;

public class MainActivityTest extends AppTest {

    /** Logs in on the stand-in's page as the named account; returns what the login screen hands back. */
    public Intent logInAs(Intent loginIntent, String screenName) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        settle();
        WebView webView = login.binding.webView;
        // The login screen must already have fetched a request token in the background and loaded
        // its authorization address into the WebView.
        assertEquals(login.authUrl, shadowOf(webView).getLastLoadedUrl());
        // Under Robolectric the WebView only records the address, so the page is requested here
        // over HTTP. screen_name picks which TwitterStandIn user approves the login.
        HttpURLConnection page = (HttpURLConnection) new URL(login.authUrl + "&screen_name=" + screenName).openConnection();
        // Redirects are not followed, so the callback address stays readable in the Location
        // header of the 302 response.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        // Returning true means the client takes over the callback address instead of letting the
        // WebView load it. The token exchange that follows runs in the background, and settle
        // waits for it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page.getHeaderField("Location")));
        settle();
        assertTrue(login.isFinishing());
        return shadowOf(login).getResultIntent();
    }

    public static void clickAlertOk() throws InterruptedException {
        // Clicks the positive button of the alert shown last, then waits for whatever that click
        // starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    public static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The start: the launcher activity with no account logs in first, then shows the account. */
    @Test
    public void startAndFirstLogin() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // With no stored account, MainActivity started LoginActivity for a result. Its intent is
        // reused both to run the login and to deliver the result back.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, logInAs(login, "alice"));
        System.out.println("The main screen shows: " + screen(main));
        assertTrue(screen(main).containsAll(List.of("Alice", "@alice", "Ad")));
        Account account = new AccountStore(main).getCurrentAccount();
        assertEquals(alice.id, account.userId);
        // The consumer key comes from the login flow, not from the fixed key that AppTest.login
        // stores.
        assertEquals("consumer-key", account.consumerKey);
    }

    @Test
    public void loginErrorsClose() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled first login closes the main screen, since there is no account to show.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());

        // The request token can't be had: the alert's OK closes the login screen.
        System.setProperty("twitter4j.oauth.requestTokenURL", twitter.base() + "nowhere");
        LoginActivity failed = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        clickAlertOk();
        assertTrue(failed.isFinishing());
        // Neither failed attempt stored an account.
        assertNull(new AccountStore(main).getCurrentAccount());
    }

    @Test
    public void switchAndAddAccounts() throws Exception {
        TwitterStandIn.User bob = twitter.addUser("bob", "Bob");
        login(bob);
        // bob is stored first and alice second, so alice is current when the screen opens. The
        // test expects bob in list row 1.
        Account aliceAccount = login(alice);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.button_accounts);
        RecyclerView list = (RecyclerView) dialog(main).findViewById(R.id.recyclerView);
        // The dialog's RecyclerView has no rows until it is measured and laid out by hand.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        settle();
        assertEquals(bob.id, main.currentAccount.userId);
        assertTrue(screen(main).contains("Bob"));
        assertEquals(bob.id, new AccountStore(main).getCurrentAccount().userId);

        // Without Pro, adding opens the premium screen.
        click(main, R.id.button_accounts);
        clickInDialog(main, R.id.button_add);
        // Pro is read from the ProVersion preference. With it unset, add opens PremiumActivity
        // instead of the login screen.
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With Pro: a cancelled add fails in the dialog alone, and the main screen stays.
        setPreference("ProVersion", true);
        // The accounts dialog is still open, so its add button is found again without reopening
        // the dialog.
        clickInDialog(main, R.id.button_add);
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled add shows the login_failed toast and, unlike a cancelled first login, leaves
        // MainActivity open.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals(context().getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A duplicate is refused and the current account stays; a new account becomes current.
        click(main, R.id.button_accounts);
        clickInDialog(main, R.id.button_add);
        login = shadowOf(main).getNextStartedActivityForResult().intent;
        // The result carries alice's Account directly as the loginAccount extra, skipping the web
        // login. Since alice is already stored, she is refused with account_exist.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("loginAccount", aliceAccount));
        assertEquals(context().getString(R.string.account_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(bob.id, main.currentAccount.userId);
        assertEquals(bob.id, new AccountStore(main).getCurrentAccount().userId);
        TwitterStandIn.User carol = twitter.addUser("carol", "Carol");
        clickInDialog(main, R.id.button_add);
        login = shadowOf(main).getNextStartedActivityForResult().intent;
        // carol is not stored yet, so she becomes a third account and the current one.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, logInAs(login, "carol"));
        settle();
        assertEquals(carol.id, main.currentAccount.userId);
        assertEquals(3, new AccountStore(main).count());

        // Turned while the dialog is open: the screen comes back, and the dialog, its callback gone, closes.
        click(main, R.id.button_accounts);
        // recreate rebuilds the activity as a rotation would. The test expects no fragments
        // afterwards, so the accounts dialog is dismissed, not restored.
        main = controller.recreate().get();
        settle();
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(screen(main).contains("Carol"));
    }

    @Test
    public void logoutSwitchesToTheNextThenCloses() throws Exception {
        login(twitter.addUser("bob", "Bob"));
        login(alice);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logging out alice, the current account, removes her and makes bob current. Logging out
        // the last account then closes the screen and leaves the store empty.
        click(main, R.id.button_logout);
        clickAlertOk();
        assertEquals("bob", new AccountStore(main).getCurrentAccount().screenName);
        assertTrue(screen(main).contains("@bob"));
        assertFalse(main.isFinishing());
        click(main, R.id.button_logout);
        clickAlertOk();
        assertTrue(main.isFinishing());
        assertEquals(0, new AccountStore(main).count());
    }
}
