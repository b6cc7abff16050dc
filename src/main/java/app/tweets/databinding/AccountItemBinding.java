/*
 * Holds one account row's avatar, display name, screen name and main view as final fields, set
 * once by the constructor for the code that fills each row.
 */
package app.tweets.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * The views of item_account.
 */
public class AccountItemBinding {
    public final ImageView imageViewAvatar;
    public final MaterialTextView textViewName, textViewScreenName;
    public final View viewMain;

    /**
     * The two MaterialTextView arguments are not checked against each other, so passing them
     * swapped would put the name where the screen name goes.
     */
    public AccountItemBinding(LinearLayout root, ImageView imageViewAvatar, LinearLayout layout,
                              MaterialTextView textViewName, MaterialTextView textViewScreenName, View viewMain) {
        this.imageViewAvatar = imageViewAvatar;
        this.textViewName = textViewName;
        this.textViewScreenName = textViewScreenName;
        this.viewMain = viewMain;
    }
}
