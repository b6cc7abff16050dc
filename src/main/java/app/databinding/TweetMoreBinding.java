/*
 * Keeps the buttons of a tweet's more-options bottom sheet as final fields, one per action:
 * white-listing, copying the link or text, sharing, buttonShowInTwitter, deleting and unliking.
 */
package app.databinding;

import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

/**
 * The views of bottom_sheet_tweet_more.
 */
public class TweetMoreBinding {
    public final MaterialButton buttonAddToWhiteList, buttonCopyLink, buttonCopyTweetText, buttonShareTweetVia,
            buttonShowInTwitter, buttonDelete, buttonUnlike;

    /**
     * The arguments all share one type and are stored in the order given, so passing two of them
     * swapped would compile but wire the wrong action to each button.
     */
    public TweetMoreBinding(LinearLayout root, MaterialButton buttonAddToWhiteList, MaterialButton buttonCopyLink,
                            MaterialButton buttonCopyTweetText, MaterialButton buttonShareTweetVia,
                            MaterialButton buttonShowInTwitter, MaterialButton buttonDelete, MaterialButton buttonUnlike) {
        this.buttonAddToWhiteList = buttonAddToWhiteList;
        this.buttonCopyLink = buttonCopyLink;
        this.buttonCopyTweetText = buttonCopyTweetText;
        this.buttonShareTweetVia = buttonShareTweetVia;
        this.buttonShowInTwitter = buttonShowInTwitter;
        this.buttonDelete = buttonDelete;
        this.buttonUnlike = buttonUnlike;
    }
}
