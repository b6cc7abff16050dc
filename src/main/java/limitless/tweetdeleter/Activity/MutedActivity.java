/*
 * Shows the muted users: it runs the shared list setup with an unmute label, wires the close,
 * refresh and unmute buttons, then loads the first page through the mutes list task.
 */
package limitless.tweetdeleter.Activity;

import android.os.Bundle;

import app.ui.MutedCloseListener;
import app.ui.MutedLoadCallback;
import app.ui.MutedRefreshListener;
import app.ui.MutedUnmuteListener;

import limitless.deletetweet.R;

public class MutedActivity extends UsersActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calls UsersActivity's three-argument setup in place of super.onCreate; that setup sets
        // the content view the lookups below need.
        onCreate(savedInstanceState, new MutedLoadCallback(this), R.string.unmute);
        findViewById(R.id.button_close).setOnClickListener(new MutedCloseListener(this));
        findViewById(R.id.button_refresh).setOnClickListener(new MutedRefreshListener(this));
        findViewById(R.id.button_action).setOnClickListener(new MutedUnmuteListener(this));
        loadUsers(cursor);
    }

    public void loadUsers(long cursor) {
        // The account id and cursor go to the task's constructor, and execute takes no arguments.
        api.new MutesListTask(accountId, cursor, pageCallback).execute();
    }
}
