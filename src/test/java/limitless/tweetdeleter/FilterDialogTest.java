/*
 * Drives the filter dialog opened from MainActivity. The test adds a text filter and a user
 * filter, is refused an empty text and an unknown user, and moves the delay bar. It then checks
 * that AccountStore and the shared preferences hold the results. Finally it reopens the dialog to
 * check that the stored filters appear as chips and that clicking a chip deletes its filter.
 */
package limitless.tweetdeleter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.TweetRecord;
import app.twitter.AccountStore;
import limitless.deletetweet.R;
import limitless.tweetdeleter.Activity.MainActivity;

public class FilterDialogTest extends AppTest {

    /**
     * Types into a dialog field and clicks its add button. The dialog is looked up afresh each
     * time as the last fragment shown.
     */
    public static void add(MainActivity main, int input, String text, int button) throws InterruptedException {
        ((EditText) dialog(main).findViewById(input)).setText(text);
        clickInDialog(main, button);
    }

    public static List<String> chips(MainActivity main, int group) throws InterruptedException {
        return texts(dialog(main).findViewById(group));
    }

    @Test
    public void textAndUserFilters() throws Exception {
        twitter.addUser("bob", "Bob");
        login(alice);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.button_filters);
        Dialog dialog = dialog(main);
        clickInDialog(main, R.id.imageButton_addText);
        // Clicking add with the field empty sets the field's error to the empty string resource
        // instead of adding a filter.
        assertEquals(context().getString(R.string.empty), ((EditText) dialog.findViewById(R.id.editText_text)).getError());
        // The surrounding spaces are trimmed before storing, as the later check for keep shows.
        add(main, R.id.editText_text, " keep ", R.id.imageButton_addText);
        add(main, R.id.editText_user, "bob", R.id.imageButton_addUser);
        // No user named nobody exists on TwitterStandIn. The lookup fails and an alert shows, and
        // the add button is visible again afterwards.
        add(main, R.id.editText_user, "nobody", R.id.imageButton_addUser);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.imageButton_addUser).getVisibility());
        SeekBar delay = dialog.findViewById(R.id.seekBar_delay);
        // One step right on the seek bar makes the label read 2 s and the stored delayDelete 2.
        // The default passed in the read below is 1, so a missing value would fail the check.
        delay.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("2 s", ((TextView) dialog.findViewById(R.id.textView_delayDelete)).getText().toString());
        clickInDialog(main, R.id.button_close);

        AccountStore store = new AccountStore(main);
        assertEquals("keep", store.getTextFilters().get(0).name);
        TweetRecord user = store.getUserFilters().get(0);
        // The user filter keeps the name and screen name fetched for bob, not just the typed text.
        assertEquals(List.of("Bob", "bob"), List.of(user.name, user.screenName));
        assertEquals(2, context().getSharedPreferences("limitless.tweetdeleter.share.pref", 0).getInt("delayDelete", 1));

        // Opened again, the dialog shows what is stored, and a chip's click removes its filter.
        click(main, R.id.button_filters);
        assertEquals(List.of("keep"), chips(main, R.id.chipGroup_text));
        assertEquals(List.of("Bob"), chips(main, R.id.chipGroup_users));
        ((ChipGroup) dialog(main).findViewById(R.id.chipGroup_text)).getChildAt(0).performClick();
        ((ChipGroup) dialog(main).findViewById(R.id.chipGroup_users)).getChildAt(0).performClick();
        // Only the user chips are rechecked on screen; the text filter's removal is checked in the
        // store.
        assertEquals(List.of(), chips(main, R.id.chipGroup_users));
        assertTrue(store.getTextFilters().isEmpty());
        assertTrue(store.getUserFilters().isEmpty());
    }
}
