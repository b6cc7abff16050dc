/*
 * Shows a list of twitter4j statuses, drawing a retweet with its original tweet's author and text,
 * and calls loadCallback whenever the last row is bound so that more tweets can be loaded. Each
 * row's more button opens a TweetMoreSheet. The sheet's chosen label is matched against string
 * resources to copy the link, share it, open it, copy the text, delete, add the text to a filter
 * table, or unlike. Delete and unlike run tasks on the TwitterClient built in the constructor, and
 * their callbacks call removeTweet to drop the row.
 */
package app.tweets.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import limitless.deletetweet.R;

import app.callback.ResultCallback;
import app.dialog.TweetMoreSheet;
import app.twitter.AccountStore;
import app.twitter.TwitterClient;

import core.common.utils.ui.UiUtils;

import twitter4j.Status;

public class TweetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    public ResultCallback<Void> loadCallback;

    /**
     * Starts null and is set by the caller; getItemCount and size treat null as empty, but binding
     * and removeTweet need the list to be set.
     */
    public List<Status> tweets;

    public final TwitterClient repository;

    public final FragmentManager fragmentManager;

    public TweetAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        tweets = null;
        // One client for each adapter, used for the delete and unlike tasks and for its account
        // store.
        repository = new TwitterClient(context);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        if (tweets == null) {
            return 0;
        }
        return tweets.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TweetViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tweet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TweetViewHolder viewHolder = (TweetViewHolder) holder;
        Status status = tweets.get(position);
        // Only the display switches to the original tweet; the more actions in onClick read the
        // outer status from tweets, so they use its id and text.
        if (status.isRetweet()) {
            status = status.getRetweetedStatus();
        }
        UiUtils.loadImage(context, status.getUser().getBiggerProfileImageURL(), viewHolder.avatar, true);
        viewHolder.name.setText(status.getUser().getName());
        viewHolder.text.setText(status.getText());
        viewHolder.screenName.setText("@" + status.getUser().getScreenName());
        // The last item is bound: ask for more tweets.
        if (viewHolder.getAdapterPosition() == tweets.size() - 1) {
            if (loadCallback != null) {
                loadCallback.onResult(null);
            }
        }
    }

    /**
     * Gives the same count as getItemCount, for callers outside RecyclerView.
     */
    public int size() {
        if (tweets == null) {
            return 0;
        }
        return tweets.size();
    }

    /**
     * A linear search for the first tweet with this id; if none matches, the list and the view
     * stay unchanged.
     */
    public void removeTweet(long tweetId) {
        int index = -1;
        for (int i = 0; i < tweets.size(); i++) {
            if (tweets.get(i).getId() == tweetId) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            tweets.remove(index);
            // Notifying only the removed index lets RecyclerView animate that one row instead of
            // redrawing the whole list.
            notifyItemRemoved(index);
        }
    }

    public class TweetViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final ImageView avatar;

        public final MaterialTextView name;

        public final MaterialTextView screenName;

        public final MaterialTextView text;

        public TweetViewHolder(View itemView) {
            super(itemView);
            // The holder listens only on the more button, so onClick checks for that id.
            itemView.findViewById(R.id.imageButton_more).setOnClickListener(this);
            avatar = itemView.findViewById(R.id.imageView_avatar_recyclerTweet);
            name = itemView.findViewById(R.id.textView_name_recyclerTweet);
            text = itemView.findViewById(R.id.textView_text_recyclerTweet);
            screenName = itemView.findViewById(R.id.textView_screenName_recyclerTweet);
        }

        @Override
        public void onClick(View view) {
            Status status;
            // During removal the position can be NO_POSITION (-1), and the list may be null;
            // either throws here and the click is ignored.
            try {
                status = tweets.get(getAdapterPosition());
                if (status == null) {
                    return;
                }
            } catch (Exception exception) {
                return;
            }
            if (view.getId() == R.id.imageButton_more) {
                // The sheet's result is compared with localized labels, so it must return exactly
                // these resource strings.
                TweetMoreSheet moreSheet = new TweetMoreSheet(new ResultCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        if (result.equals(context.getString(R.string.copy_link))) {
                            UiUtils.copyToClipboard(context, TwitterClient.buildTweetUrl(status));
                            UiUtils.showToast(context, context.getString(R.string.copied));
                        } else if (result.equals(context.getString(R.string.share_tweet_via))) {
                            String url = TwitterClient.buildTweetUrl(status);
                            Intent intent = new Intent();
                            intent.setType("text/plain");
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, url);
                            UiUtils.startIntent(context, intent);
                        } else if (result.equals(context.getString(R.string.show_in_twitter))) {
                            UiUtils.openInBrowser(context, TwitterClient.buildTweetUrl(status));
                        } else if (result.equals(context.getString(R.string.copy_the_tweet_text))) {
                            UiUtils.copyToClipboard(context, status.getText());
                            UiUtils.showToast(context, context.getString(R.string.copied));
                        } else if (result.equals(context.getString(R.string.delete))) {
                            long tweetId = status.getId();
                            // The delete task is started only when a network is available;
                            // otherwise the user just gets a toast.
                            if (UiUtils.isNetworkAvailable(context)) {
                                repository.new DestroyStatusTask(tweetId,
                                        new DeleteTweetCallback(TweetAdapter.this)).execute();
                            } else {
                                UiUtils.showToast(context, "Check your connection");
                            }
                        } else if (result.equals(context.getString(R.string.add_to_white_list))) {
                            // Stored as a text filter, as FilterDialog stores one.
                            AccountStore store = repository.accountStore;
                            // The store is opened for writing before the raw insert, which puts
                            // the tweet text into its text column as a new row.
                            store.openWritable();
                            ContentValues values = new ContentValues();
                            values.put(store.textColumn, status.getText());
                            store.db.insert(store.textFilterTable, null, values);
                        } else if (result.equals(context.getString(R.string.unlike))) {
                            long tweetId = status.getId();
                            // Unlike has no network check, and on success its callback also
                            // removes the tweet from this list.
                            repository.new DestroyFavoriteTask(tweetId,
                                    new UnlikeTweetCallback(TweetAdapter.this)).execute();
                        }
                    }
                });
                // No tag is given for the sheet's fragment.
                moreSheet.show(fragmentManager, null);
            }
        }
    }
}
