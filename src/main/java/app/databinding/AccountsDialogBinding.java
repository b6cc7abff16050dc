/*
 * Gathers the accounts dialog's views into final fields, set once by the constructor, so code that
 * runs the dialog reaches its add button and list without further lookups.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * The views of dialog_accounts.
 */
public class AccountsDialogBinding {
    public final MaterialButton buttonAdd;
    public final RecyclerView recyclerView;

    public AccountsDialogBinding(LinearLayout root, MaterialButton buttonAdd, ProgressBar progressBar, RecyclerView recyclerView) {
        this.buttonAdd = buttonAdd;
        this.recyclerView = recyclerView;
    }
}
