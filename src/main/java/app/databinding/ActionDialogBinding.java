/*
 * Groups the action dialog's root layout, action and cancel buttons, filter check box and message
 * text into final fields that are assigned once and read by whoever shows the dialog.
 */
package app.databinding;

import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of dialog_action.
 */
public class ActionDialogBinding {
    public final LinearLayout root;
    public final MaterialButton buttonAction, buttonCancel;
    public final MaterialCheckBox checkboxFilter;
    public final MaterialTextView textViewMsg;

    /**
     * Every argument is stored as passed, with no null checks.
     */
    public ActionDialogBinding(LinearLayout root, MaterialButton buttonAction, MaterialButton buttonCancel,
                               MaterialCheckBox checkboxFilter, MaterialTextView textViewMsg) {
        this.root = root;
        this.buttonAction = buttonAction;
        this.buttonCancel = buttonCancel;
        this.checkboxFilter = checkboxFilter;
        this.textViewMsg = textViewMsg;
    }
}
