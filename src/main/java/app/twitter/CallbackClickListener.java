/*
 * Dialog button listener that, for any button, calls onResult with null on a raw ResultCallback
 * and then dismisses the dialog; the callback must be non-null.
 */
package app.twitter;

import android.content.DialogInterface;

import app.callback.ResultCallback;

public final class CallbackClickListener implements DialogInterface.OnClickListener {

    public final ResultCallback callback;

    public CallbackClickListener(ResultCallback callback){
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onResult(null);
        dialog.dismiss();
    }
}
