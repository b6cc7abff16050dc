/*
 * Tests TweetActivity, which lists one of alice's timelines chosen by the type extra, loads it 200
 * items per page, and deletes, unlikes or otherwise acts on items one at a time or all together.
 * The Before method gives alice a tweet, a reply to bob, a retweet of bob's tweet and a like of
 * that tweet, then logs her in. Deleting everything runs on a timer spaced by the delayDelete
 * preference, so tests move the main looper's clock with advance to watch rows go one by one.
 * Results are checked both in the adapter and in TwitterStandIn's tweets and likes.
 */
package limitless.tweetdeleter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.model.IdNamePair;
import app.twitter.AccountStore;
import limitless.deletetweet.R;
import limitless.tweetdeleter.Activity.PremiumActivity;
import limitless.tweetdeleter.Activity.TweetActivity;
import twitter4j.Status;
import twitterstandin.TwitterStandIn;

public class TweetActivityTest extends AppTest {
    public TwitterStandIn.User bob;
    public TwitterStandIn.Tweet liked, hello, reply, retweet;

    @Before
    public void fill() {
        bob = twitter.addUser("bob", "Bob");
        liked = twitter.tweet(bob.id, "a tweet of bob");
        alice.likes.add(liked.id);
        // Creation order matters: type 0 lists these newest first, as retweet, reply, hello.
        hello = twitter.tweet(alice.id, "hello");
        reply = twitter.reply(alice.id, bob.id, "hi");
        retweet = twitter.retweet(alice.id, liked);
        login(alice);
    }

    public static TweetActivity open(int type) throws InterruptedException {
        // The tests check these type values: 0 lists all of alice's tweets, 1 plain tweets, 2
        // replies, 3 retweets and 4 likes.
        Intent intent = new Intent(context(), TweetActivity.class).putExtra("type", type);
        TweetActivity activity = Robolectric.buildActivity(TweetActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    public static List<String> listed(TweetActivity activity) {
        List<String> texts = new ArrayList<>();
        // Reads the adapter's list directly rather than the rows on screen.
        for (Status status : activity.adapter.tweets) {
            texts.add(status.getText());
        }
        return texts;
    }

    public static void setDelay(int seconds) {
        // delayDelete is the number of seconds between deletions when everything is deleted.
        context().getSharedPreferences("limitless.tweetdeleter.share.pref", 0).edit().putInt("delayDelete", seconds).commit();
    }

    /** Picks an action in a row's menu. */
    public static void menu(TweetActivity activity, int row, int action) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The row must already be bound to a view holder; for a row that is not laid out, this
        // lookup returns null.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imageButton_more).performClick();
        clickInDialog(activity, action);
    }

    @Test
    public void eachTypeListsItsTimeline() throws Exception {
        TweetActivity all = open(0);
        assertEquals(List.of(retweet.text, reply.text, "hello"), listed(all));
        // The retweet row brings in bob's name and his tweet's text alongside alice's own rows.
        assertTrue(texts(all.findViewById(R.id.recyclerView)).containsAll(List.of("Alice", "@alice", "hello", "Bob", "a tweet of bob")));
        assertEquals(List.of("hello"), listed(open(1)));
        assertEquals(List.of(reply.text), listed(open(2)));
        assertEquals(List.of(retweet.text), listed(open(3)));
        assertEquals(List.of("a tweet of bob"), listed(open(4)));
    }

    @Test
    public void pagesOf200() throws Exception {
        // These 398 tweets plus hello, the reply and the retweet make 401 in all. That is two full
        // pages of 200 and a third page holding only the oldest item, hello.
        for (int i = 0; i < 398; i++) {
            twitter.tweet(alice.id, "tweet " + i);
        }
        TweetActivity activity = open(0);
        assertEquals(200, activity.adapter.size());
        // Showing the last row loads the next page.
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).scrollToPosition(199);
        // One second on the clock lets the load started by the scroll run and its page arrive.
        advance(1);
        assertEquals(400, activity.adapter.size());
        // The next button asks for the third page explicitly; that page holds only hello.
        click(activity, R.id.button_next);
        assertEquals(401, activity.adapter.size());
        assertEquals("hello", listed(activity).get(400));
        click(activity, R.id.button_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAllSpacedByTheDelay() throws Exception {
        setDelay(5);
        TweetActivity activity = open(0);
        // Three items are listed, so the confirmation names that count.
        click(activity, R.id.button_action);
        assertEquals("Delete 3 tweets?", ((TextView) dialog(activity).findViewById(R.id.textView_msg)).getText().toString());
        clickInDialog(activity, R.id.button_action);
        // The first item, the retweet, goes at once. Each later one waits the full 5 seconds:
        // after 4 seconds two rows remain, the fifth second removes the reply, and five more
        // remove hello.
        assertEquals(List.of(reply.text, "hello"), listed(activity));
        advance(4);
        assertEquals(2, activity.adapter.size());
        advance(1);
        assertEquals(List.of("hello"), listed(activity));
        advance(5);
        assertEquals(0, activity.adapter.size());
        // All three of alice's entries are gone on TwitterStandIn; only bob's liked tweet is left.
        assertEquals(List.of(liked.id), new ArrayList<>(twitter.tweets.keySet()));
    }

    @Test
    public void deleteAllKeepsTheWhiteList() throws Exception {
        setDelay(0);
        // With a delay of 0, all deletions finish within the settle that follows the confirmation.
        twitter.tweet(alice.id, "plain");
        AccountStore store = new AccountStore(context());
        // The filters are written straight into the database tables: the keyword hello and the
        // user bob.
        store.openWritable();
        store.db.execSQL("INSERT INTO text_filters (text) VALUES ('hello')");
        store.db.execSQL("INSERT INTO user_filters (user_id, name, screen_name) VALUES (" + bob.id + ", 'Bob', 'bob')");
        // Built without a type extra, the screen lists the same items as type 0, as the result
        // below shows.
        ActivityController<TweetActivity> controller = Robolectric.buildActivity(TweetActivity.class).setup();
        settle();
        click(controller.get(), R.id.button_action);
        // Turned while the confirmation is open: the confirmation, its callback gone, closes.
        TweetActivity activity = controller.recreate().get();
        settle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        click(activity, R.id.button_action);
        // The dialog's switch turns the filter on: the keyword, the reply to bob and bob's retweet stay.
        clickInDialog(activity, R.id.checkbox_filter);
        clickInDialog(activity, R.id.button_action);
        assertEquals(List.of(retweet.text, reply.text, "hello"), listed(activity));
        assertFalse(twitter.tweets.values().stream().anyMatch(tweet -> tweet.text.equals("plain")));
        // Four remain: bob's tweet plus the three of alice's that the filter kept.
        assertEquals(4, twitter.tweets.size());
    }

    @Test
    public void unlikeAllIsPro() throws Exception {
        TweetActivity activity = open(4);
        click(activity, R.id.button_action);
        // Without Pro, unliking all opens PremiumActivity and leaves the like in place.
        assertEquals(PremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, alice.likes.size());
        setPreference("ProVersion", true);
        assertEquals(View.GONE, open(4).findViewById(R.id.adView).getVisibility());
        // The action runs on the first activity, opened before Pro was set, so the Pro check reads
        // the preference at click time.
        click(activity, R.id.button_action);
        clickInDialog(activity, R.id.button_action);
        assertTrue(alice.likes.isEmpty());
        assertEquals(0, activity.adapter.size());
    }

    @Test
    public void anEmptyListHasNothingToDelete() throws Exception {
        // Removing the only reply leaves type 2 empty, so the action shows no_tweet and opens no
        // dialog.
        twitter.tweets.remove(reply.id);
        TweetActivity activity = open(2);
        click(activity, R.id.button_action);
        assertEquals(context().getString(R.string.no_tweet), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void tweetMenu() throws Exception {
        TweetActivity activity = open(0);
        // In type 0, row 2 is hello, the oldest item.
        menu(activity, 2, R.id.button_copyLink);
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built from the screen name and the tweet id.
        assertEquals("https://twitter.com/alice/status/" + hello.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu(activity, 2, R.id.button_addToWhiteList);
        List<IdNamePair> filters = new AccountStore(context()).getTextFilters();
        assertEquals("hello", filters.get(0).name);
        menu(activity, 2, R.id.button_delete);
        assertEquals(List.of(retweet.text, reply.text), listed(activity));
        assertFalse(twitter.tweets.containsKey(hello.id));
        // A tweet already gone from Twitter: the delete fails, says so, and the row stays.
        twitter.tweets.remove(retweet.id);
        // Row 0 is now the retweet, which is gone from TwitterStandIn, so the delete request
        // fails.
        menu(activity, 0, R.id.button_delete);
        assertEquals("Cant't delete tweet", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(retweet.text, reply.text), listed(activity));
        // Turned while the menu is open: the menu, its callback gone, closes.
        ActivityController<TweetActivity> controller = Robolectric.buildActivity(TweetActivity.class).setup();
        settle();
        ((RecyclerView) controller.get().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageButton_more).performClick();
        settle();
        controller.recreate();
        settle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
        TweetActivity likes = open(4);
        // On the likes list, unlike removes both alice's like and the row.
        menu(likes, 0, R.id.button_unlike);
        assertTrue(alice.likes.isEmpty());
        assertEquals(0, likes.adapter.size());
    }
}
