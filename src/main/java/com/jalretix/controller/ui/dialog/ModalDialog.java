/*
 * Builds a two-button dialog around a layout inflated once in the constructor. Setters store the
 * title, content, button texts, colours and whether cancel shows, and show copies them into the
 * views and opens an AlertDialog the user cannot cancel. Either button dismisses it through hide
 * and reports which one was pressed. The inflated view and its widgets last as long as the
 * instance, so after hide a later show reapplies the current settings to the same views.
 */
package com.jalretix.controller.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalretix.controller.R;

public class ModalDialog {

    private final Context mContext;
    private final View view;
    private AlertDialog alertDialog;

    private final TextView titleTextView;
    private final TextView contentTextView;
    private final Button cancelButton;
    private final Button confirmButton;

    private String title;
    private String content;
    private boolean showCancel;
    private String cancelText;
    private int cancelColor;
    private String confirmText;
    private int confirmColor;

    public static ModalDialog newInstance(Context context) {
        return new ModalDialog(context);
    }

    /**
     * Defaults are an empty title and content, a shown cancel button, button labels from string
     * resources and two fixed ARGB colours for the button texts.
     */
    ModalDialog(Context context) {
        mContext = context;
        title = "";
        content = "";
        showCancel = true;
        cancelText = context.getString(R.string.cancel);
        cancelColor = Color.parseColor("#ff000000");
        confirmText = mContext.getString(R.string.confirm);
        confirmColor = Color.parseColor("#ff576B95");
        view = View.inflate(context, R.layout.dialog_modal, null);
        titleTextView = view.findViewById(R.id.modal_title);
        contentTextView = view.findViewById(R.id.modal_content);
        cancelButton = view.findViewById(R.id.modal_cancel);
        confirmButton = view.findViewById(R.id.modal_confirm);
    }

    public String getCancelText() {
        return cancelText;
    }

    public ModalDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public int getCancelColor() {
        return cancelColor;
    }

    public ModalDialog setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public ModalDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public int getConfirmColor() {
        return confirmColor;
    }

    public ModalDialog setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public ModalDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public String getContent() {
        return content;
    }

    public ModalDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ModalDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * confirm is true for the confirm button and false for cancel.
     */
    public interface OnClickListener {
        void onClick(boolean confirm);
    }

    /**
     * While a dialog is open this is a no-op, so settings changed after show take effect only on
     * the next show after hide.
     */
    public void show(OnClickListener listener) {
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            titleTextView.setText(title);
            contentTextView.setText(content);

            if (showCancel) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden cancel button takes no room in the
                // layout.
                cancelButton.setVisibility(View.GONE);
            }

            cancelButton.setText(cancelText);
            cancelButton.setTextColor(cancelColor);
            confirmButton.setText(confirmText);
            confirmButton.setTextColor(confirmColor);

            // Clicks on the dialog body only log the view.
            view.setOnClickListener(v -> Log.d("setOnClickListener", v.toString()));
            cancelButton.setOnClickListener(v -> {
                // The dialog is closed before the listener runs, so the listener may call show
                // again and get a new dialog.
                hide();
                if (listener != null) {
                    listener.onClick(false);
                }
            });
            confirmButton.setOnClickListener(v -> {
                hide();
                if (listener != null) {
                    listener.onClick(true);
                }
            });
            // The view is reused: it is first taken out of the dialog it was shown in before.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            builder.setView(view).create();
            alertDialog = builder.show();
            // Back and outside taps are turned off, so the buttons are the user's only way to
            // close it, and alertDialog stays in step with what is on screen.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void hide() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            // Clearing the field lets the next show build a fresh dialog; a second hide does
            // nothing.
            alertDialog = null;
        }
    }
}
