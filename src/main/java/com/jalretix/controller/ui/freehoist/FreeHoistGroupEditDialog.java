/*
 * Shows a dialog with a name field and cancel and confirm buttons, and passes a non-empty name to
 * a callback. The view is inflated once per instance and reused each time it is shown. The
 * alertDialog field doubles as the "open" flag, so show does nothing while a dialog from this
 * instance is still open, and hide or a cancel clears it so the next show works.
 */
package com.jalretix.controller.ui.freehoist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.jalretix.controller.R;

public class FreeHoistGroupEditDialog {

    public static FreeHoistGroupEditDialog newInstance(Context context) {
        return new FreeHoistGroupEditDialog(context);
    }

    private final Context mContext;
    private final View view;
    private final EditText nameEdit;
    private final Button cancelButton;
    private final Button confirmButton;
    private AlertDialog alertDialog;
    public FreeHoistGroupEditDialog(Context context) {
        this.mContext = context;
        this.view = View.inflate(context, R.layout.free_hoist_group_edit_dialog, null);

        nameEdit = this.view.findViewById(R.id.free_hoist_group_edit_name);
        cancelButton = this.view.findViewById(R.id.free_hoist_group_edit_cancel_btn);
        confirmButton = this.view.findViewById(R.id.free_hoist_group_edit_confirm_btn);
    }

    /**
     * The button listeners are rebound on every show, so the most recent listener receives the
     * name.
     */
    public void show(OnClickListener listener) {
        if (alertDialog == null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
            // The view is reused: it is first taken out of the dialog it was shown in before.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            alertDialogBuilder.setView(view);
            // Back or a touch outside closes it without hide(), so the field is cleared here too.
            alertDialogBuilder.setOnCancelListener(dialog -> alertDialog = null);
            alertDialogBuilder.create();

            cancelButton.setOnClickListener(v -> {
                hide();
            });
            confirmButton.setOnClickListener(v -> {
                String name = nameEdit.getText().toString();
                // Only an exactly empty string is rejected, so a name made of spaces is accepted.
                // On rejection the dialog stays open for another try.
                if (name.equals("")) {
                    Toast.makeText(mContext, mContext.getString(R.string.name_no_empty_tips), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is closed before the callback runs, so the callback can open another
                // dialog, including this one again.
                hide();
                if (listener != null) {
                    listener.OnClick(name);
                }
            });
            alertDialog = alertDialogBuilder.show();
        }
    }

    /**
     * Does nothing when no dialog from this instance is open.
     */
    public void hide() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public interface OnClickListener {
        void OnClick(String name);
    }
}
