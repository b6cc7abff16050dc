/*
 * Bottom sheet that offers seven actions on a tweet and reports the chosen one to the caller as a
 * localized label string through a ResultCallback. onCreateView inflates the layout and looks up
 * each button in a fixed order. If any button is missing, it throws with the name of the first one
 * not found. Otherwise it builds the binding, puts the root view straight into the dialog and
 * widens the window. onClick maps the tapped button's ID to a string resource, passes that text to
 * the callback and then dismisses the sheet. Only the one-argument constructor sets the callback;
 * the no-argument one leaves it null.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import app.callback.ResultCallback;
import app.databinding.TweetMoreBinding;
import limitless.deletetweet.R;

public class TweetMoreSheet extends BottomSheetDialogFragment implements View.OnClickListener{

    /**
     * Set only once all seven buttons are found. It stays null before onCreateView runs, on a
     * restored instance, and when a button is missing.
     */
    public TweetMoreBinding binding;
    public ResultCallback<String> callback;

    /**
     * The framework recreates fragments through a public no-argument constructor; this one leaves
     * callback null, which onClick handles.
     */
    public TweetMoreSheet(){
    }

    public TweetMoreSheet(ResultCallback<String> callback){
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt by the framework after a rotation or a restore: the callback is gone, so the
        // sheet closes.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.bottom_sheet_tweet_more, container, false);
        // missingId is moved to each button's ID just before that button is looked up, so a failed
        // lookup leaves missingId naming the absent button when the chain falls through. For
        // example, if copyLink is absent, the exception names button_copyLink.
        int missingId = R.id.button_addToWhiteList;
        MaterialButton addToWhiteList = (MaterialButton) view.findViewById(R.id.button_addToWhiteList);
        if (addToWhiteList != null) {
            missingId = R.id.button_copyLink;
            MaterialButton copyLink = (MaterialButton) view.findViewById(R.id.button_copyLink);
            if (copyLink != null) {
                missingId = R.id.button_copyTweetText;
                MaterialButton copyTweetText = (MaterialButton) view.findViewById(R.id.button_copyTweetText);
                if (copyTweetText != null) {
                    missingId = R.id.button_shareTweetVia;
                    MaterialButton shareTweetVia = (MaterialButton) view.findViewById(R.id.button_shareTweetVia);
                    if (shareTweetVia != null) {
                        missingId = R.id.button_showInTwitter;
                        MaterialButton showInTwitter = (MaterialButton) view.findViewById(R.id.button_showInTwitter);
                        if (showInTwitter != null) {
                            missingId = R.id.button_delete;
                            MaterialButton delete = (MaterialButton) view.findViewById(R.id.button_delete);
                            if (delete != null) {
                                missingId = R.id.button_unlike;
                                MaterialButton unlike = (MaterialButton) view.findViewById(R.id.button_unlike);
                                if (unlike != null) {
                                    // The layout's root must be a LinearLayout for this cast,
                                    // because the binding takes that type; any other root throws
                                    // ClassCastException.
                                    LinearLayout root = (LinearLayout) view;
                                    binding = new TweetMoreBinding(root, addToWhiteList, copyLink, copyTweetText, shareTweetVia, showInTwitter, delete, unlike);
                                    // getDialog() must be non-null here. The layout becomes the
                                    // dialog's content, and the next line sets its window width to
                                    // MATCH_PARENT so the sheet spans the screen width.
                                    getDialog().setContentView(root);
                                    //noinspection ConstantConditions
                                    getDialog().getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    // All seven buttons share this one listener, and onClick tells them
                                    // apart by view ID.
                                    binding.buttonAddToWhiteList.setOnClickListener(this);
                                    binding.buttonCopyLink.setOnClickListener(this);
                                    binding.buttonShareTweetVia.setOnClickListener(this);
                                    binding.buttonCopyTweetText.setOnClickListener(this);
                                    binding.buttonShowInTwitter.setOnClickListener(this);
                                    binding.buttonDelete.setOnClickListener(this);
                                    binding.buttonUnlike.setOnClickListener(this);
                                    // The layout is shown directly in the dialog, so no view is handed back.
                                    return null;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName expands missingId into the
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onClick(View v) {
        // With no callback, no result is sent, but the sheet still closes.
        if (callback == null){
            dismiss();
            return;
        }
        // Results are localized label strings, so callers must compare against the same string
        // resources, not fixed text. An unmatched ID sends nothing but still closes the sheet.
        switch (v.getId()){
            case R.id.button_addToWhiteList:
                callback.onResult(getString(R.string.add_to_white_list));
                break;
            case R.id.button_copyLink:
                callback.onResult(getString(R.string.copy_link));
                break;
            case R.id.button_copyTweetText:
                callback.onResult(getString(R.string.copy_the_tweet_text));
                break;
            case R.id.button_shareTweetVia:
                callback.onResult(getString(R.string.share_tweet_via));
                break;
            case R.id.button_showInTwitter:
                callback.onResult(getString(R.string.show_in_twitter));
                break;
            case R.id.button_delete:
                callback.onResult(getString(R.string.delete));
                break;
            case R.id.button_unlike:
                callback.onResult(getString(R.string.unlike));
                break;
        }
        // Dismissal comes after the callback, so the getString calls above run while the fragment
        // is still attached to its context.
        dismiss();
    }
}
