/*
 * Wraps a reusable add-network view in an AlertDialog. The user types an SSID and a password, or
 * ticks the no-password box, and Connect closes the dialog and hands all three values to the
 * listener. show builds a dialog only when none is open. hide or a cancel clears the reference so
 * the next show builds a new dialog around the same view, whose fields keep their text.
 */
package com.jalretix.controller.ui.wificonnect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.jalretix.controller.R;

import java.util.Objects;

public class WifiConnectAddDialog {
    private final View view;
    private final Context mContext;
    private final EditText ssidEdit;
    private final EditText passwordEdit;
    private final CheckBox noPasswordCheck;
    private final Button cancelButton;
    private final Button connectButton;
    private final RelativeLayout passwordContent;
    private AlertDialog alertDialog;

    public static WifiConnectAddDialog newInstance(Context context) {
        return new WifiConnectAddDialog(context);
    }

    public WifiConnectAddDialog(Context context) {
        this.mContext = context;
        view = View.inflate(mContext, R.layout.wifi_connect_add_dialog, null);
        ssidEdit = view.findViewById(R.id.wifi_connect_add_ssid_et);
        passwordContent = view.findViewById(R.id.wifi_connect_add_password_content);
        passwordEdit = view.findViewById(R.id.wifi_connect_add_password_et);
        noPasswordCheck = view.findViewById(R.id.wifi_connect_add_no_password);
        cancelButton = view.findViewById(R.id.wifi_connect_add_cancel_btn);
        connectButton = view.findViewById(R.id.wifi_connect_add_confirm_btn);
        // This is set before any listener is attached, so it changes no row visibility here.
        noPasswordCheck.setChecked(false);
    }

    public void show(OnClickListener listener) {
        if (Objects.isNull(alertDialog)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // The view is reused: it is first taken out of the dialog it was shown in before.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            builder.setView(view).create();
            // Back or a touch outside closes it without hide(), so the field is cleared here too.
            builder.setOnCancelListener(dialog -> alertDialog = null);
            // Hides the password row while the no-password box is ticked and shows it again when
            // unticked.
            noPasswordCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    passwordContent.setVisibility(View.GONE);
                } else {
                    passwordContent.setVisibility(View.VISIBLE);
                }
            });
            // Dismisses first, then passes both field texts and the box state. The password is
            // passed even when the box is ticked, so the listener must check noPassword.
            connectButton.setOnClickListener((v) -> {
                hide();
                if (listener != null) {
                    listener.OnClick(ssidEdit.getText().toString(), passwordEdit.getText().toString(), noPasswordCheck.isChecked());
                }
            });
            cancelButton.setOnClickListener((v) -> hide());
            alertDialog = builder.show();
        }
    }

    /**
     * Does nothing when no dialog is open. Otherwise it dismisses the dialog and clears the
     * reference so show can build a new one.
     */
    public void hide() {
        if (Objects.nonNull(alertDialog)) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public interface OnClickListener {
        void OnClick(String SSID, String password, boolean noPassword);
    }
}
