/*
 * Dialog button listener whose only action is dismissing; because it holds no state, one static
 * instance is shared.
 */
package app.twitter;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener{

    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
