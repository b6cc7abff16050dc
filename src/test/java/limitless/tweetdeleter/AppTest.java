package limitless.tweetdeleter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.twitter.AccountStore;
import limitless.tweetdeleter.Other.Model.Account;
import twitterstandin.TwitterStandIn;

/**
 * Runs each test against a fresh Twitter stand-in, with alice as its first user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public TwitterStandIn twitter;
    public TwitterStandIn.User alice;

    @Before
    public void startTwitter() throws Exception {
        twitter = new TwitterStandIn();
        twitter.useForTwitter4j();
        alice = twitter.addUser("alice", "Alice");
    }

    @After
    public void stopTwitter() {
        twitter.stop();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the user as the current account, as a finished login does. */
    public Account login(TwitterStandIn.User user) {
        Account account = new Account();
        account.userId = user.id;
        account.screenName = user.screenName;
        account.name = user.name;
        account.consumerKey = "key";
        account.consumerSecret = "secret";
        account.accessToken = twitter.accessToken(user.id);
        account.accessTokenSecret = "secret";
        AccountStore store = new AccountStore(context());
        store.insertAccount(account);
        store.setCurrentAccount(user.id);
        return account;
    }

    public static void setPreference(String name, boolean value) {
        context().getSharedPreferences("limitless.tweetdeleter.share.pref", 0).edit().putBoolean(name, value).commit();
    }

    /** Waits for the background tasks and runs what they hand to the main thread. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 1000; i++) {
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            shadowOf(Looper.getMainLooper()).idle();
            if (!busy && pool.getActiveCount() == 0 && pool.getQueue().isEmpty()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The texts a view shows, itself and all below it. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
