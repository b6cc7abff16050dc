/*
 * Base class for the app's Robolectric tests. Before each test it routes AsyncTask work onto one
 * background thread while counting what is still running, empties the shared TwitterStandIn, and
 * adds alice. Helpers let a test store a logged-in account, set preferences, and drive the UI.
 * Each action helper ends in settle(), which alternates between idling the main looper and waiting
 * for the counter to reach zero, so assertions see the state after both the background work and
 * the main-thread results it posts.
 */
package limitless.tweetdeleter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.twitter.AccountStore;
import limitless.tweetdeleter.Other.Model.Account;
import twitterstandin.TwitterStandIn;

/**
 * Runs each test against the Twitter stand-in, emptied, with alice as its first user. One stand-in
 * serves all tests, as twitter4j keeps the first settings it reads for its login page address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static TwitterStandIn twitter;
    public TwitterStandIn.User alice;

    /** The background tasks not yet finished. */
    public static final AtomicInteger pending = new AtomicInteger();
    /**
     * One thread runs the tasks one at a time in submit order, so no two background steps of a
     * test ever overlap.
     */
    public static final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void startTwitter() throws Exception {
        // Every AsyncTask goes through this executor. The counter rises before the task is queued,
        // so settle never sees zero while a task waits in line. The finally lowers it even when
        // the task throws.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            background.execute(() -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
        if (twitter == null) {
            twitter = new TwitterStandIn();
        }
        // The shared instance is emptied before every test, so users, tweets and tokens added by
        // an earlier test are gone before alice is added again.
        twitter.clear();
        twitter.useForTwitter4j();
        alice = twitter.addUser("alice", "Alice");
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
        // Only the access token comes from TwitterStandIn, whose accessTokens map ties it to the
        // user's id; the other credential strings are fixed values.
        account.consumerKey = "key";
        account.consumerSecret = "secret";
        account.accessToken = twitter.accessToken(user.id);
        account.accessTokenSecret = "secret";
        AccountStore store = new AccountStore(context());
        store.insertAccount(account);
        // Makes this user current. When a test calls login several times, the last call decides
        // which account the screens open with.
        store.setCurrentAccount(user.id);
        store.close();
        return account;
    }

    public static void setPreference(String name, boolean value) {
        // The file name and mode 0, which is MODE_PRIVATE, are those the app reads its settings
        // from. commit writes synchronously, so the value is in place before the next step.
        context().getSharedPreferences("limitless.tweetdeleter.share.pref", 0).edit().putBoolean(name, value).commit();
    }

    /** Waits for the background tasks and runs what they hand to the main thread. */
    public static void settle() throws InterruptedException {
        // The loop runs at most 1000 rounds of 10 ms, about ten seconds. After that it returns
        // without failing, even if work remains.
        for (int i = 0; i < 1000; i++) {
            // busy is read before the looper idles. A round ends only if no task was pending
            // before the looper ran and none was started by what it ran, so work passed back and
            // forth between the threads is followed until both sides are quiet.
            boolean busy = pending.get() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (!busy && pending.get() == 0) {
                return;
            }
            Thread.sleep(10);
        }
    }

    public static void advance(int seconds) throws InterruptedException {
        // Moves the main looper's clock forward so messages due within that many seconds run, then
        // settles the background work they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The dialog of the dialog fragment shown last. */
    public static Dialog dialog(FragmentActivity activity) throws InterruptedException {
        settle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Expects the last fragment to be a DialogFragment. Any other fragment there throws
        // ClassCastException, and an empty list throws IndexOutOfBoundsException.
        return ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog();
    }

    public static void clickInDialog(FragmentActivity activity, int id) throws InterruptedException {
        dialog(activity).findViewById(id).performClick();
        settle();
    }

    /** The texts a view shows, itself and all below it. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView, including subclasses such as buttons and edit fields, counts as one text and
        // its own content is not searched further. Groups are walked depth first in child order.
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
