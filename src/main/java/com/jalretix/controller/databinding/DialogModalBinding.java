/*
 * Binds the modal dialog layout, with its title, scrollable content and confirm and cancel
 * buttons, to typed fields. inflate builds the views and calls bind, which fetches the five
 * required views in order and throws at the first missing one, naming its resource. Every field of
 * a returned binding is therefore non-null and fixed for its lifetime.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class DialogModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button modalCancel;

  @NonNull
  public final Button modalConfirm;

  @NonNull
  public final TextView modalContent;

  @NonNull
  public final TextView modalTitle;

  @NonNull
  public final ScrollView scrollView3;

  private DialogModalBinding(@NonNull ConstraintLayout rootView, @NonNull Button modalCancel,
      @NonNull Button modalConfirm, @NonNull TextView modalContent, @NonNull TextView modalTitle,
      @NonNull ScrollView scrollView3) {
    this.rootView = rootView;
    this.modalCancel = modalCancel;
    this.modalConfirm = modalConfirm;
    this.modalContent = modalContent;
    this.modalTitle = modalTitle;
    this.scrollView3 = scrollView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, giving a root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind runs on the layout's own root; when attaching is
    // requested, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.dialog_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is cancel, confirm, content, title, scroll view; the first null breaks out with
    // id still set to that view.
    missingId: {
      id = R.id.modal_cancel;
      Button modalCancel = rootView.findViewById(id);
      if (modalCancel == null) {
        break missingId;
      }

      id = R.id.modal_confirm;
      Button modalConfirm = rootView.findViewById(id);
      if (modalConfirm == null) {
        break missingId;
      }

      id = R.id.modal_content;
      TextView modalContent = rootView.findViewById(id);
      if (modalContent == null) {
        break missingId;
      }

      id = R.id.modal_title;
      TextView modalTitle = rootView.findViewById(id);
      if (modalTitle == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = rootView.findViewById(id);
      if (scrollView3 == null) {
        break missingId;
      }

      return new DialogModalBinding((ConstraintLayout) rootView, modalCancel, modalConfirm,
          modalContent, modalTitle, scrollView3);
    }
    // The failure carries the resource name, such as the package-qualified name of modal_title, so
    // the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
