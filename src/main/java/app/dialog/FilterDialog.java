/*
 * Edits the filter settings: a list of text filters, a list of user filters, and a delay stored
 * under delayDelete. onCreateView binds the views, loads both filter lists from AccountStore and
 * shows each entry as a chip whose view id is the filter's row id. Adding text inserts a row and
 * reads it back to get its id. Adding a user starts a lookup whose result UserLookupCallback
 * stores and turns into a chip. Tapping a chip deletes its row and removes it. Each chip group is
 * kept in the same order as its list, so one index serves both.
 */
package app.dialog;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.model.IdNamePair;
import app.model.TweetRecord;
import app.databinding.FilterDialogBinding;
import app.twitter.AccountStore;
import app.twitter.AppPreferences;
import app.twitter.TwitterClient;

import limitless.deletetweet.R;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends DialogFragment implements View.OnClickListener {
    public FilterDialogBinding binding;
    /**
     * Used only to start user lookups from the add-user button.
     */
    public TwitterClient userLookup;
    public AccountStore database;

    public AppPreferences settings;

    /**
     * The entries are held in the same order as the chips in their group. The chip listeners rely
     * on that order to remove a chip and its entry by one index.
     */
    public List<IdNamePair> textFilters;
    public List<TweetRecord> userFilters;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_filter, container, false);
        // Bind the views by hand; the first missing one is reported
        int missingId = R.id.button_close;
        MaterialButton buttonClose = (MaterialButton) rootView.findViewById(R.id.button_close);
        if (buttonClose != null) {
            missingId = R.id.chipGroup_text;
            ChipGroup chipGroupText = (ChipGroup) rootView.findViewById(R.id.chipGroup_text);
            if (chipGroupText != null) {
                missingId = R.id.chipGroup_users;
                ChipGroup chipGroupUsers = (ChipGroup) rootView.findViewById(R.id.chipGroup_users);
                if (chipGroupUsers != null) {
                    missingId = R.id.editText_text;
                    TextInputEditText editTextText = (TextInputEditText) rootView.findViewById(R.id.editText_text);
                    if (editTextText != null) {
                        missingId = R.id.editText_user;
                        TextInputEditText editTextUser = (TextInputEditText) rootView.findViewById(R.id.editText_user);
                        if (editTextUser != null) {
                            missingId = R.id.imageButton_addText;
                            AppCompatImageButton imageButtonAddText = (AppCompatImageButton) rootView.findViewById(R.id.imageButton_addText);
                            if (imageButtonAddText != null) {
                                missingId = R.id.imageButton_addUser;
                                AppCompatImageButton imageButtonAddUser = (AppCompatImageButton) rootView.findViewById(R.id.imageButton_addUser);
                                if (imageButtonAddUser != null) {
                                    missingId = R.id.progressBar_text;
                                    ProgressBar progressBarText = (ProgressBar) rootView.findViewById(R.id.progressBar_text);
                                    if (progressBarText != null) {
                                        missingId = R.id.progressBar_users;
                                        ProgressBar progressBarUsers = (ProgressBar) rootView.findViewById(R.id.progressBar_users);
                                        if (progressBarUsers != null) {
                                            missingId = R.id.seekBar_delay;
                                            AppCompatSeekBar seekBarDelay = (AppCompatSeekBar) rootView.findViewById(R.id.seekBar_delay);
                                            if (seekBarDelay != null) {
                                                missingId = R.id.textView_delayDelete;
                                                MaterialTextView textViewDelayDelete = (MaterialTextView) rootView.findViewById(R.id.textView_delayDelete);
                                                if (textViewDelayDelete != null) {
                                                    LinearLayout root = (LinearLayout) rootView;
                                                    binding = new FilterDialogBinding(root, buttonClose, chipGroupText, chipGroupUsers,
                                                            editTextText, editTextUser, imageButtonAddText, imageButtonAddUser,
                                                            progressBarText, progressBarUsers, seekBarDelay, textViewDelayDelete);
                                                    // The content is set on the dialog, and the width is
                                                    // widened in place to MATCH_PARENT.
                                                    getDialog().setContentView(root);
                                                    getDialog().getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

                                                    // These three helpers are used by the add, delete
                                                    // and seek handlers and by UserLookupCallback, so
                                                    // none of those handlers works before the view is
                                                    // built.
                                                    settings = new AppPreferences(getContext());
                                                    userLookup = new TwitterClient(getContext());
                                                    database = new AccountStore(getContext());

                                                    // The same delayDelete value, with a default of 1,
                                                    // sets both the label and the bar, so they agree
                                                    // when the dialog opens.
                                                    binding.textViewDelayDelete.setText(settings.preferences.getInt("delayDelete", 1) + " s");
                                                    binding.seekBarDelay.setProgress(settings.preferences.getInt("delayDelete", 1));
                                                    // The listener is attached after setProgress. It
                                                    // also ignores changes that do not come from the
                                                    // user.
                                                    binding.seekBarDelay.setOnSeekBarChangeListener(delayChangeListener);
                                                    binding.imageButtonAddText.setOnClickListener(this);
                                                    binding.imageButtonAddUser.setOnClickListener(this);
                                                    binding.buttonClose.setOnClickListener(this);

                                                    // A null list from the store becomes an empty list,
                                                    // so the add and delete paths can always use it.
                                                    textFilters = database.getTextFilters();
                                                    if (textFilters != null) {
                                                        for (IdNamePair textFilter : textFilters) {
                                                            addTextChip(textFilter.name, textFilter.id);
                                                        }
                                                    } else {
                                                        textFilters = new ArrayList<>();
                                                    }

                                                    userFilters = database.getUserFilters();
                                                    if (userFilters != null) {
                                                        for (TweetRecord userFilter : userFilters) {
                                                            // Each chip shows the display name and carries the
                                                            // row id, not the user id.
                                                            addUserChip(userFilter.name, userFilter.id);
                                                        }
                                                    } else {
                                                        userFilters = new ArrayList<>();
                                                    }

                                                    // The content is set on the dialog itself
                                                    return null;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * The chip's view id is the filter's row id, which textFilterClickListener matches against
     * textFilters to find the entry.
     */
    public final void addTextChip(String title, int id) {
        Chip chip = new Chip(getContext(), null);
        chip.setText(title);
        chip.setId(id);
        chip.setOnClickListener(textFilterClickListener);
        binding.chipGroupText.addView(chip);
    }

    /**
     * Works like addTextChip for the user group. UserLookupCallback also calls it after storing a
     * new user.
     */
    public final void addUserChip(String title, int id) {
        Chip chip = new Chip(getContext(), null);
        chip.setText(title);
        chip.setId(id);
        chip.setOnClickListener(userFilterClickListener);
        binding.chipGroupUsers.addView(chip);
    }

    @Override
    public void onClick(View view) {
        // Close only dismisses, because every change is saved as soon as it is made.
        if (view.getId() == R.id.button_close) {
            dismiss();
        } else {
            if (view.getId() == R.id.imageButton_addText) {
                // The empty check runs on the trimmed text, the value that is stored.
                if (binding.editTextText.getText().toString().trim().isEmpty()) {
                    binding.editTextText.setError(getString(R.string.empty));
                } else {
                    // The text is stored trimmed: "  spam " is saved and shown as "spam".
                    String text = binding.editTextText.getText().toString().trim();
                    // The store is opened for writing before the insert and for reading before the
                    // read-back.
                    database.openWritable();
                    ContentValues values = new ContentValues();
                    values.put(database.textColumn, text);
                    IdNamePair insertResult = null;
                    // insert returns -1 on failure, so a negative result skips the read-back and
                    // no chip is added.
                    if (database.db.insert(database.textFilterTable, null, values) >= 0L) {
                        // Read the stored row back to get its id
                        database.openReadable();
                        // Looks the row up by its text. If several rows share that text, the newest
                        // one, the row just stored, is used.
                        Cursor cursor = database.db.rawQuery("SELECT * FROM " + database.textFilterTable
                                + " WHERE text==? ORDER BY id DESC", new String[]{text});
                        if (cursor != null) {
                            if (cursor.getCount() > 0 || cursor.moveToFirst()) {
                                // Moves to the first row, which is the newest match under ORDER BY
                                // id DESC.
                                cursor.moveToFirst();
                                insertResult = new IdNamePair();
                                // This id becomes both the chip's view id and the list entry's id.
                                insertResult.id = cursor.getInt(cursor.getColumnIndex(database.idColumn));
                                insertResult.name = cursor.getString(cursor.getColumnIndex(database.textColumn));
                            }
                            cursor.close();
                        }
                    }
                    // The chip and the list entry are added together, which keeps both in the same
                    // order.
                    if (insertResult != null) {
                        addTextChip(insertResult.name, insertResult.id);
                        textFilters.add(insertResult);
                    }

                    // The field is cleared even when the insert failed.
                    binding.editTextText.setText(null);
                }
            } else if (view.getId() == R.id.imageButton_addUser) {
                // This empty check looks at the raw text, while the lookup below receives the
                // trimmed text.
                if (binding.editTextUser.getText().toString().isEmpty()) {
                    binding.editTextUser.setError(getString(R.string.empty));
                } else {
                    // The spinner replaces the add button while the lookup runs.
                    // UserLookupCallback swaps them back on result or error, so only one lookup
                    // can be started at a time.
                    binding.progressBarUsers.setVisibility(View.VISIBLE);
                    binding.imageButtonAddUser.setVisibility(View.INVISIBLE);
                    // The inner task is created on userLookup with 0L, the trimmed text and a
                    // UserLookupCallback bound to this dialog, which receives the result.
                    userLookup.new UserLookupTask(0L, binding.editTextUser.getText().toString().trim(), new UserLookupCallback(this)).execute();
                }
            }
        }
    }

    public View.OnClickListener userFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = -1;
            // Linear search by row id. The position found is also the chip's position in the
            // group.
            for (int i = 0; i < userFilters.size(); i++) {
                if (userFilters.get(i).id == view.getId()) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // Deletion goes by row id, so a user added twice keeps the other chip's row.
                int id = userFilters.get(index).id;
                database.openWritable();
                database.db.delete(database.userFilterTable, database.idColumn + "==?", new String[]{String.valueOf(id)});
                // removeViewAt uses the list index, so it removes the right chip only while list
                // order and group order match.
                binding.chipGroupUsers.removeViewAt(index);
                userFilters.remove(index);
            }
        }
    };

    public View.OnClickListener textFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = -1;
            for (int i = 0; i < textFilters.size(); i++) {
                if (textFilters.get(i).id == view.getId()) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                int id = textFilters.get(index).id;
                database.openWritable();
                // Deleting by row id removes only this filter, as only this chip and this list
                // entry go.
                database.db.delete(database.textFilterTable, database.idColumn + "==?", new String[]{String.valueOf(id)});
                // Uses the same index as the list, and relies on the same shared ordering as the
                // user chips.
                binding.chipGroupText.removeViewAt(index);
                textFilters.remove(index);
            }
        }
    };

    /**
     * Saves the delay on every step the user drags, not only when the bar is released.
     */
    public SeekBar.OnSeekBarChangeListener delayChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                settings.openEditor();
                // Progress is stored as it is. The " s" suffix shows it as seconds, so progress 5
                // shows "5 s".
                settings.editor.putInt("delayDelete", progress).apply();
                binding.textViewDelayDelete.setText(progress + " s");
            }
        }


        // Touch start and stop need no handling, because onProgressChanged already saves each
        // step.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
}
