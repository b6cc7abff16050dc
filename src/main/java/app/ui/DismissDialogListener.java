package app.ui;

import android.content.DialogInterface;

import limitless.tweetdeleter.Activity.MainActivity;

/**
 * Shared stateless instance; whichever button was pressed, the dialog is only dismissed.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int counter = MainActivity.counter;
        dialogInterface.dismiss();
    }
}
