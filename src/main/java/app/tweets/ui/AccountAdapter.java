/*
 * Shows a list of accounts as rows with avatar, name, "@" plus screen name, and a marker view that
 * appears only for selected accounts. The adapter keeps the list and callback it is given, and
 * each row's holder checks that the four required views exist before building its binding. Tapping
 * a row sends the account at that row's current position to the callback.
 */
package app.tweets.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.tweets.databinding.AccountItemBinding;

import app.callback.ResultCallback;

import core.common.utils.ui.UiUtils;

import java.util.List;

import limitless.deletetweet.R;
import limitless.tweetdeleter.Other.Model.Account;

/**
 * The raw adapter type means holders arrive untyped and must be cast in onBindViewHolder.
 */
public class AccountAdapter extends RecyclerView.Adapter {

    public Context context;

    public ResultCallback<Account> callback;

    /**
     * Held by reference and never copied here; this adapter sends no change notifications itself
     * when the list changes.
     */
    public List<Account> accounts;

    public AccountAdapter(Context context, List<Account> accounts,
                          ResultCallback<Account> callback) {
        this.context = context;
        this.accounts = accounts;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list throws here, and the catch turns that into an empty list with nothing to
        // bind.
        try {
            return accounts.size();
        } catch (Exception exception) {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies layout params.
        return new AccountViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates AccountViewHolder.
        AccountViewHolder viewHolder = (AccountViewHolder) holder;
        Account account = accounts.get(position);
        UiUtils.loadImage(context,account.profileImageUrl,viewHolder.binding.imageViewAvatar,true);
        viewHolder.binding.textViewName.setText(account.name);
        // The screen name is shown with a leading "@", so "jack" is shown as "@jack".
        viewHolder.binding.textViewScreenName.setText("@");
        viewHolder.binding.textViewScreenName.append(account.screenName);
        // GONE rather than INVISIBLE means unselected rows reserve no space for the marker.
        viewHolder.binding.viewMain.setVisibility(account.selected ? View.VISIBLE : View.GONE);
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {

        public AccountItemBinding binding;

        public AccountViewHolder(View view) {
            super(view);

            // The same lookup is reused for each required id, so a layout missing any of them
            // fails when the holder is created, with the id's resource name in the message.
            View viewById = view.findViewById(R.id.imageView_avatar);

            // Check for a null result:
            if (viewById == null) throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(R.id.imageView_avatar)));

            viewById = view.findViewById(R.id.textView_name);


            // Check for a null result:
            if (viewById == null) throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(R.id.textView_name)));

            viewById = view.findViewById(R.id.textView_screenName);


            // Check for a null result:
            if (viewById == null) throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(R.id.textView_screenName)));

            viewById = view.findViewById(R.id.view_main);


            // Check for a null result:
            if (viewById == null) throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(R.id.view_main)));

            // The root view is cast to LinearLayout and passed twice, so the item layout's root
            // must be a LinearLayout or this throws ClassCastException.
            binding = new AccountItemBinding(
                    ((LinearLayout) view),
                    view.findViewById(R.id.imageView_avatar),
                    ((LinearLayout) view),
                    view.findViewById(R.id.textView_name),
                    view.findViewById(R.id.textView_screenName),
                    view.findViewById(R.id.view_main));

            // The listener is set once per holder rather than on every bind, which works because
            // the position is read when the click happens.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is optional. The account is looked up by the holder's current
                    // adapter position, not the bind-time position, so it still matches after rows
                    // move; a row on its way out has none.
                    if (callback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        callback.onResult(accounts.get(getAdapterPosition()));
                    }
                }
            });

        }
    }
}
