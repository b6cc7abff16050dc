/*
 * Receives the result of the user lookup started by FilterDialog and turns it into a stored user
 * filter. On error it shows the exception message if there is one. On any outcome it hides the
 * spinner and shows the add button again. A found user is inserted with name, user id and screen
 * name, then read back to get its row id. Finally the user is added to the dialog's chip group and
 * userFilters list together.
 */
package app.dialog;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;

import app.callback.ResultCallback;
import app.model.TweetRecord;
import app.twitter.AccountStore;
import core.common.utils.ui.UiUtils;

import twitter4j.User;

public class UserLookupCallback extends ResultCallback<User> {
    /**
     * Supplies the binding, database and list, all set in onCreateView. The lookup therefore has
     * to finish while the dialog's view exists.
     */
    public final FilterDialog dialog;

    public UserLookupCallback(FilterDialog filterDialog) {
        this.dialog = filterDialog;
    }

    @Override
    public void onError(Exception e) {
        // A null exception still restores the button, only without a message.
        if (e != null) {
            UiUtils.showMessage(dialog.getContext(), e.getMessage());
        }
        dialog.binding.progressBarUsers.setVisibility(View.INVISIBLE);
        dialog.binding.imageButtonAddUser.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(User result) {
        // The button is restored before the null check, so the user can try again even when no
        // user came back.
        dialog.binding.progressBarUsers.setVisibility(View.INVISIBLE);
        dialog.binding.imageButtonAddUser.setVisibility(View.VISIBLE);

        if (result != null) {
            AccountStore database = dialog.database;
            String name = result.getName();
            String screenName = result.getScreenName();
            long userId = result.getId();
            database.openWritable();
            ContentValues values = new ContentValues();
            values.put(database.userNameColumn, name);
            values.put(database.userIdColumn, userId);
            values.put(database.screenNameColumn, screenName);
            TweetRecord insertResult = null;
            // A failed insert returns -1, which skips the read-back and leaves the input text in
            // place.
            if (database.db.insert(database.userFilterTable, null, values) >= 0L) {
                // Read the stored row back to get its id; the newest row for the user is the one just
                // stored.
                database.openReadable();
                Cursor cursor = database.db.rawQuery("SELECT * FROM " + database.userFilterTable + " WHERE "
                        + database.userIdColumn + "==" + userId + " ORDER BY id DESC", null);
                if (cursor != null) {
                    if (cursor.getCount() > 0 || cursor.moveToFirst()) {
                        cursor.moveToFirst();
                        insertResult = new TweetRecord();
                        // This row id becomes the chip's view id, which the dialog's delete
                        // listener matches.
                        insertResult.id = cursor.getInt(cursor.getColumnIndex(database.idColumn));
                        insertResult.name = cursor.getString(cursor.getColumnIndex(database.userNameColumn));
                        insertResult.userId = cursor.getLong(cursor.getColumnIndex(database.userIdColumn));
                        insertResult.screenName = cursor.getString(cursor.getColumnIndex(database.screenNameColumn));
                    }
                    cursor.close();
                }
            }
            if (insertResult != null) {
                // The chip shows the looked-up display name. The chip and the list entry are added
                // in step, which is the order the delete listener relies on.
                dialog.addUserChip(result.getName(), insertResult.id);
                dialog.userFilters.add(insertResult);
                // The input is cleared only when the user was stored, so after a failure the name
                // stays in the field for another try.
                dialog.binding.editTextUser.setText(null);
            }

        }
    }
}
