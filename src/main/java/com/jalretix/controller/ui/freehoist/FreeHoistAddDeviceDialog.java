/*
 * Asks for a device count in a dialog built around a view inflated once. The number field is reset
 * each time the dialog is shown, minus and plus buttons step it, and confirm closes the dialog and
 * passes a positive count to the listener. Unlike a fixed modal, this dialog can be cancelled with
 * back or an outside touch, which its cancel listener accounts for.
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

public class FreeHoistAddDeviceDialog {
    private final Context mContext;

    private AlertDialog alertDialog;

    private final View view;

    private final EditText numberEdit;
    private final Button reduceBtn;
    private final Button increaseBtn;
    private final Button cancelButton;
    private final Button confirmButton;

    public static FreeHoistAddDeviceDialog newInstance(Context context) {
        return new FreeHoistAddDeviceDialog(context);
    }

    public FreeHoistAddDeviceDialog(Context context) {
        mContext = context;
        view = View.inflate(context, R.layout.free_hoist_add_device_dialog, null);
        numberEdit = view.findViewById(R.id.free_hoist_add_device_number);
        reduceBtn = view.findViewById(R.id.free_hoist_add_device_reduce_btn);
        increaseBtn = view.findViewById(R.id.free_hoist_add_device_increase_btn);
        cancelButton = view.findViewById(R.id.free_hoist_add_device_cancel_btn);
        confirmButton = view.findViewById(R.id.free_hoist_add_device_confirm_btn);
    }

    public interface OnClickListener {
        void OnClick(int number);
    }

    public void show(OnClickListener listener) {
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // The view is reused: it is first taken out of the dialog it was shown in before.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            builder.setView(view).create();
            // Back or a touch outside closes it without hide(), so the field is cleared here too.
            builder.setOnCancelListener(dialog -> alertDialog = null);
            // Each show resets the count to 8, whatever was entered before.
            numberEdit.setText("8");

            reduceBtn.setOnClickListener(v -> {
                String numberText = numberEdit.getText().toString();
                // An empty field is left unchanged; only a number is stepped.
                if (!numberText.equals("")) {
                    int number = Integer.parseInt(numberText);
                    // The minus button stops at 1: from 2 it goes to 1, from 1 it stays.
                    if (number > 1) {
                        numberEdit.setText(Integer.toString(number - 1));
                    }
                }
            });

            increaseBtn.setOnClickListener(v -> {
                String numberText = numberEdit.getText().toString();
                if (!numberText.equals("")) {
                    int number = Integer.parseInt(numberText);
                    // Plus has no upper limit here: 8 becomes 9.
                    numberEdit.setText(Integer.toString(number + 1));
                }
            });

            cancelButton.setOnClickListener(v -> hide());
            confirmButton.setOnClickListener(v -> {
                String numberText = numberEdit.getText().toString();
                // An empty field shows a short toast and keeps the dialog open.
                if (numberText.equals("")) {
                    Toast.makeText(mContext, mContext.getString(R.string.number_no_empty), Toast.LENGTH_SHORT).show();
                    return;
                }

                int number = Integer.parseInt(numberText);
                // A zero count, or a missing listener, does nothing and leaves the dialog open;
                // with 5 the dialog closes and the listener gets 5.
                if (listener != null && number > 0) {
                    hide();
                    listener.OnClick(number);
                }
            });

            // builder.show creates and shows a new dialog, and the instance it returns is the one
            // that hide and the cancel listener clear.
            alertDialog = builder.show();
        }
    }

    public void hide() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }
}
