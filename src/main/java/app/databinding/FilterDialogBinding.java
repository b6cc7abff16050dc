/*
 * Gathers the filter dialog's views into final fields filled once by the constructor: chip groups,
 * text inputs and add buttons for text filters and user filters, a progress bar for the user list,
 * and a delay seek bar with its label.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of dialog_filter.
 */
public class FilterDialogBinding {
    public final MaterialButton buttonClose;
    /**
     * Text filter chips and user filter chips sit in separate groups, so the two kinds stay apart,
     * as they do in the store's text_filters and user_filters tables.
     */
    public final ChipGroup chipGroupText, chipGroupUsers;
    public final TextInputEditText editTextText, editTextUser;
    public final AppCompatImageButton imageButtonAddText, imageButtonAddUser;
    public final ProgressBar progressBarUsers;
    /**
     * The seek bar and the text view beside it both concern delayed deletion; the shared
     * preferences hold a delayDelete key for that setting.
     */
    public final AppCompatSeekBar seekBarDelay;
    public final MaterialTextView textViewDelayDelete;

    public FilterDialogBinding(LinearLayout root, MaterialButton buttonClose, ChipGroup chipGroupText, ChipGroup chipGroupUsers,
                               TextInputEditText editTextText, TextInputEditText editTextUser,
                               AppCompatImageButton imageButtonAddText, AppCompatImageButton imageButtonAddUser,
                               ProgressBar progressBarText, ProgressBar progressBarUsers, AppCompatSeekBar seekBarDelay,
                               MaterialTextView textViewDelayDelete) {
        // Each final field is assigned exactly once, here, and holds the argument as passed, null
        // included.
        this.buttonClose = buttonClose;
        this.chipGroupText = chipGroupText;
        this.chipGroupUsers = chipGroupUsers;
        this.editTextText = editTextText;
        this.editTextUser = editTextUser;
        this.imageButtonAddText = imageButtonAddText;
        this.imageButtonAddUser = imageButtonAddUser;
        this.progressBarUsers = progressBarUsers;
        this.seekBarDelay = seekBarDelay;
        this.textViewDelayDelete = textViewDelayDelete;
    }
}
