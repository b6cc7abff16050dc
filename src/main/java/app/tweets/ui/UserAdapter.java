/*
 * Fills item_account rows from a mutable users list that the owning screen appends to and notifies
 * about. The owner also calls removeUser with an id to drop one row with an animation.
 */
package app.tweets.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;

import core.common.utils.ui.UiUtils;

import limitless.deletetweet.R;

import twitter4j.User;

/**
 * Lists users in item_account rows. Binding the last row asks loadCallback for more.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {
    public final Context context;
    public final ResultCallback<Void> loadCallback;
    /**
     * Public and appended to from outside; getItemCount and binding read it directly, so every
     * change must be followed by a matching notify call.
     */
    public List<User> users = new ArrayList<>();

    public UserAdapter(Context context, ResultCallback<Void> loadCallback) {
        this.context = context;
        this.loadCallback = loadCallback;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        User user = users.get(position);
        // The image loads on a background thread, so binding returns before the avatar appears.
        UiUtils.loadImage(context, user.getBiggerProfileImageURL(), holder.avatar, true);
        holder.name.setText(user.getName());
        holder.screenName.setText("@" + user.getScreenName());
        // This fires on every bind of the last row, including a rebind after scrolling back; with
        // 20 users, binding position 19 calls the callback.
        if (position == users.size() - 1) {
            loadCallback.onResult(null);
        }
    }

    public void removeUser(long userId) {
        // Linear scan by id: only the first match is removed, and an id that is not in the list
        // changes nothing.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getId() == userId) {
                users.remove(i);
                // The list is changed first, so the index passed here is the position the user
                // held and later rows line up.
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name, screenName;

        public UserViewHolder(View view) {
            super(view);
            // The views are looked up once per holder, so binding needs no findViewById calls.
            avatar = view.findViewById(R.id.imageView_avatar);
            name = view.findViewById(R.id.textView_name);
            screenName = view.findViewById(R.id.textView_screenName);
        }
    }
}
