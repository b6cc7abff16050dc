/*
 * Static helpers, each acting through the Context it is given. Toasts and dialogs must be called
 * on the main thread, while loadImage starts its own thread and posts its result back to the view.
 * The intent helpers start activities straight from the given context.
 */
package core.common.utils.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;
import java.net.URL;

import app.twitter.DismissListener;

/**
 * The app's small UI helpers: toasts, messages, starting screens and intents, the clipboard and
 * images.
 */
public class UiUtils {

    public static void showToast(Context context, int stringId) {
        // Both overloads show a short toast; this one takes a string resource id.
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String text) {
        // The dialog has no title, and its OK button uses the shared DismissListener instance.
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, DismissListener.instance).show();
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        // Builds an explicit intent for activityClass with no extras or flags.
        context.startActivity(new Intent(context, activityClass));
    }

    public static void startIntent(Context context, Intent intent) {
        // Wraps the intent in a chooser with no title, so the user picks the target app even when
        // a default exists.
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void openInBrowser(Context context, String url) {
        // If no installed app can view the URL, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label, and its text replaces whatever the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which is reported as false.
        return info != null && info.isConnected();
    }

    /**
     * Fetches the image off the main thread and sets it, cropped round when asked. A failed fetch
     * leaves the view as it was.
     */
    public static void loadImage(Context context, String url, ImageView imageView, boolean round) {
        // Each call starts a new thread.
        new Thread(() -> {
            // The stream is closed on every path, including the early return for undecodable data.
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, which is treated like a
                // failed fetch.
                if (bitmap == null) {
                    return;
                }
                // The image is wrapped even when round is false, so both cases yield the same
                // drawable type.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                drawable.setCircular(round);
                // Views may only be touched on the main thread, so the drawable is posted to the
                // view's queue.
                imageView.post(() -> imageView.setImageDrawable(drawable));
            } catch (Exception ignored) {
            }
        }).start();
    }
}
