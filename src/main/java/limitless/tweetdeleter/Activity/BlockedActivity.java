/*
 * Shows the blocked users: it runs the shared list setup with an unblock label, wires the close,
 * refresh and unblock buttons, then loads the first page through the blocks list task.
 */
package limitless.tweetdeleter.Activity;

import android.os.Bundle;

import app.ui.BlockedCloseListener;
import app.ui.BlockedLoadCallback;
import app.ui.BlockedRefreshListener;
import app.ui.BlockedUnblockListener;

import limitless.deletetweet.R;

public class BlockedActivity extends UsersActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calls UsersActivity's three-argument setup in place of super.onCreate; that setup calls
        // the base onCreate and sets the content view, so the findViewById calls below can follow
        // it.
        onCreate(savedInstanceState, new BlockedLoadCallback(this), R.string.unblock);
        findViewById(R.id.button_close).setOnClickListener(new BlockedCloseListener(this));
        findViewById(R.id.button_refresh).setOnClickListener(new BlockedRefreshListener(this));
        findViewById(R.id.button_action).setOnClickListener(new BlockedUnblockListener(this));
        loadUsers(cursor);
    }

    public void loadUsers(long cursor) {
        // Here the cursor goes to execute, while the muted screen passes it to its task's
        // constructor.
        api.new BlocksListTask(pageCallback).execute(cursor);
    }
}
