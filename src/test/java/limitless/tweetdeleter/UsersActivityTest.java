/*
 * Tests the blocked and muted user lists, both built on UsersActivity. 25 users are added to
 * alice's blocks or mutes, the screen loads them in pages of 20, and the action button removes all
 * of them from that list. The shared helpers check the paging and the act-on-all step. Each test
 * supplies the activity and the list on TwitterStandIn that it changes.
 */
package limitless.tweetdeleter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import limitless.deletetweet.R;
import limitless.tweetdeleter.Activity.BlockedActivity;
import limitless.tweetdeleter.Activity.MutedActivity;
import limitless.tweetdeleter.Activity.UsersActivity;
import limitless.tweetdeleter.Other.Model.Account;
import twitter4j.User;

public class UsersActivityTest extends AppTest {

    /**
     * Ids go into the given list in creation order, and the paging check expects the screen to
     * show them in that same order.
     */
    public void fill(List<Long> listed) {
        for (int i = 0; i < 25; i++) {
            listed.add(twitter.addUser("user" + i, "User " + i).id);
        }
    }

    /** The first page of 20 shows; showing its last row loads the second page. */
    public static void loadsBothPages(UsersActivity activity, List<Long> listed) throws InterruptedException {
        // The first page holds 20 of the 25 users. Scrolling to row 19 loads the second page with
        // the last 5.
        assertEquals(20, activity.adapter.users.size());
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).scrollToPosition(19);
        advance(1);
        List<Long> shown = new ArrayList<>();
        for (User user : activity.adapter.users) {
            shown.add(user.getId());
        }
        assertEquals(listed, shown);
        // The test expects autoLoad to be off once the short second page is in.
        assertFalse(activity.autoLoad);
    }

    /** Acting on all empties the list, then there is nothing left to act on. */
    public static void actOnAll(UsersActivity activity, List<Long> listed) throws InterruptedException {
        click(activity, R.id.button_action);
        // This confirmation hides the filter switch.
        assertEquals(View.GONE, dialog(activity).findViewById(R.id.checkbox_filter).getVisibility());
        clickInDialog(activity, R.id.button_action);
        // listed is the live list on TwitterStandIn, so its emptying shows the change reached the
        // server side.
        assertTrue(listed.isEmpty());
        assertEquals(0, activity.adapter.users.size());
        click(activity, R.id.button_action);
        assertEquals(context().getString(R.string.user_is_empty), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.button_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blockedUsers() throws Exception {
        fill(alice.blocks);
        Account account = login(alice);
        // A failed load shows the error; refresh tries the same page again.
        twitter.accessTokens.clear();
        BlockedActivity activity = Robolectric.buildActivity(BlockedActivity.class).setup().get();
        settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Restoring the token lets refresh load page one again.
        twitter.accessTokens.put(account.accessToken, alice.id);
        click(activity, R.id.button_refresh);
        loadsBothPages(activity, alice.blocks);
        actOnAll(activity, alice.blocks);
    }

    @Test
    public void mutedUsers() throws Exception {
        fill(alice.mutes);
        login(alice);
        MutedActivity activity = Robolectric.buildActivity(MutedActivity.class).setup().get();
        settle();
        // The order check compares against a copy, while actOnAll is given alice.mutes itself so
        // it can see that list emptied.
        loadsBothPages(activity, new ArrayList<>(alice.mutes));
        actOnAll(activity, alice.mutes);
    }
}
