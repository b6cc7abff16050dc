/*
 * Asks the user to confirm an action applied to a count of targets and reports the answer as a
 * Boolean through resultCallback. The constructor supplies the action label, target label and
 * count, which onCreateView formats into the msg_delete message and the action button text. A
 * checkbox mirrors the useFilter preference and writes each change back at once. The checkbox is
 * hidden when the action text equals the unmute or unblock string. Any click closes the dialog,
 * reporting true for the action button and false for cancel.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import app.callback.ResultCallback;
import app.databinding.ActionDialogBinding;
import app.twitter.AppPreferences;

import limitless.deletetweet.R;

public class ActionDialog extends DialogFragment implements View.OnClickListener {
    public ActionDialogBinding binding;
    /**
     * Only the four-argument constructor sets these. onCreateView calls actionName.equals, so the
     * dialog needs that constructor.
     */
    public String targetName, actionName;
    public int count;
    public ResultCallback<Boolean> resultCallback;

    public AppPreferences settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt by the framework after a rotation or a restore: the callback is gone, so the
        // dialog closes.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View rootView = inflater.inflate(R.layout.dialog_action, container, false);
        // Bind the views by hand; the first missing one is reported
        int missingId = R.id.button_action;
        MaterialButton buttonAction = (MaterialButton) rootView.findViewById(R.id.button_action);
        if (buttonAction != null) {
            missingId = R.id.button_cancel;
            MaterialButton buttonCancel = (MaterialButton) rootView.findViewById(R.id.button_cancel);
            if (buttonCancel != null) {
                missingId = R.id.checkbox_filter;
                MaterialCheckBox checkboxFilter = (MaterialCheckBox) rootView.findViewById(R.id.checkbox_filter);
                if (checkboxFilter != null) {
                    missingId = R.id.textView_msg;
                    MaterialTextView textViewMsg = (MaterialTextView) rootView.findViewById(R.id.textView_msg);
                    if (textViewMsg != null) {
                        binding = new ActionDialogBinding((LinearLayout) rootView, buttonAction, buttonCancel, checkboxFilter, textViewMsg);

                        // The listener below writes through this same AppPreferences, so it is
                        // created before the checkbox is wired.
                        settings = new AppPreferences(getContext());
                        // The stored value is loaded before the listener is attached, so loading
                        // it does not write it back.
                        binding.checkboxFilter.setChecked(settings.preferences.getBoolean("useFilter", false));

                        binding.checkboxFilter.setOnCheckedChangeListener(filterChangeListener);
                        binding.buttonCancel.setOnClickListener(this);
                        binding.buttonAction.setOnClickListener(this);

                        // The arguments are passed in the order action, count, target, and the
                        // msg_delete string decides where each one appears.
                        binding.textViewMsg.setText(getResources().getString(R.string.msg_delete, actionName, count, targetName));
                        binding.buttonAction.setText(actionName);

                        // Compares against the localized strings, so the checkbox is hidden only
                        // when actionName came from the same string resources.
                        if(actionName.equals(getString(R.string.unmute)) || actionName.equals(getString(R.string.unblock))) {
                            binding.checkboxFilter.setVisibility(View.GONE);
                        }

                        getDialog().setContentView(binding.root);
                        getDialog().getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

                        // The content is set on the dialog itself
                        return null;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * Saves the checkbox state under useFilter. The saved value is shared with every later
     * ActionDialog, which reads it on open.
     */
    public CompoundButton.OnCheckedChangeListener filterChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // openEditor is called before each write so the editor is ready. apply saves without
            // blocking the click.
            settings.openEditor();
            settings.editor.putBoolean("useFilter", isChecked).apply();

        }
    };

    @Override
    public void onClick(View view) {
        // With no callback a click still closes the dialog, only without a result.
        if (resultCallback != null) {
            if (view.getId() == R.id.button_cancel) {
                resultCallback.onResult(false);
            } else if (view.getId() == R.id.button_action) {
                resultCallback.onResult(true);
            }
        }
        // Runs for every click, so the dialog closes whichever button was pressed.
        dismiss();
    }

    public ActionDialog() {
    }

    /**
     * The callback is kept only in a field, which is why onCreateView closes a dialog the
     * framework rebuilt from saved state.
     */
    public ActionDialog(String actionName, String targetName, int count, ResultCallback<Boolean> callback) {
        this.actionName = actionName;
        this.targetName = targetName;
        this.count = count;
        resultCallback = callback;

    }
}
