/*
 * Shows a reusable password prompt in an AlertDialog, titled by setTitle or a default string. show
 * builds a dialog only when none is open and wires the eye button, Cancel and Connect. Connect
 * closes the dialog and hands the typed password to the listener. hide and a cancel both clear the
 * dialog reference, and because the same view is reused, the password field keeps its text between
 * shows.
 */
package com.jalretix.controller.ui.wificonnect;

import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalretix.controller.R;

public class WifiConnectPasswordDialog {
    private final View view;
    private final TextView titleTextView;
    private final EditText passwordEditText;
    private final ImageButton showPasswordButton;
    private final Button cancelButton;
    private final Button connectButton;
    private final Context mContext;
    private AlertDialog alertDialog;
    private String title;

    public static WifiConnectPasswordDialog newInstance(Context context) {
        return new WifiConnectPasswordDialog(context);
    }

    WifiConnectPasswordDialog(Context context) {
        this.mContext = context;
        view = View.inflate(mContext, R.layout.wifi_connect_password_dialog, null);
        titleTextView = view.findViewById(R.id.wifi_connect_password_title);
        passwordEditText = view.findViewById(R.id.wifi_connect_password_edit);
        showPasswordButton = view.findViewById(R.id.wifi_connect_password_show_btn);
        cancelButton = view.findViewById(R.id.wifi_connect_password_cancel_btn);
        connectButton = view.findViewById(R.id.wifi_connect_password_confirm_btn);
    }

    public String getTitle() {
        // A null or empty title falls back to the wifi_connection string, so setTitle("") gives
        // the default.
        if (title == null || title.equals("")) {
            return mContext.getString(R.string.wifi_connection);
        }
        return title;
    }

    /**
     * Returns this so calls can chain, as in newInstance(context).setTitle(ssid).show(listener).
     */
    public WifiConnectPasswordDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show(OnClickListener listener) {
        if (alertDialog == null) {
            // The title is read only when a new dialog is built, so setTitle on an open dialog
            // takes effect at the next show.
            titleTextView.setText(getTitle());
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // The view is reused: it is first taken out of the dialog it was shown in before.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            builder.setView(view).create();
            // Back or a touch outside closes it without hide(), so the field is cleared here too.
            builder.setOnCancelListener(dialog -> alertDialog = null);
            alertDialog = builder.show();

            // The listeners are attached after the dialog appears, and are replaced on each new
            // show.
            showPasswordButton.setOnClickListener((v) -> {
                Log.d("setOnClickListener", "showPasswordButton");
                //切换密码的显示与隐藏
                if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    showPasswordButton.setImageResource(R.drawable.ic_xianshi);
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    showPasswordButton.setImageResource(R.drawable.ic_yincang);
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            });
            cancelButton.setOnClickListener((v) -> {
                hide();
            });
            connectButton.setOnClickListener((v) -> {
                // Dismisses first, then passes the field's text, which may be empty.
                hide();
                if (listener != null) {
                    listener.onCallback(passwordEditText.getText().toString());
                }
            });
        }
    }

    public void hide() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public interface OnClickListener {
        void onCallback(String password);
    }
}
