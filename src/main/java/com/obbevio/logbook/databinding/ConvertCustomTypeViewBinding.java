/*
 * Gives callers typed handles to a row made of a source-type label, a destination-type picker and
 * a rename check box. The inflate overloads build the row from its layout and pass it to bind.
 * bind looks up the three children in order, casts the root to LinearLayout and throws with the
 * first missing id. An instance holds only these references.
 */
package com.obbevio.logbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbevio.logbook.R;
import com.obbevio.logbook.widget.SpinnerButton;

public final class ConvertCustomTypeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpinnerButton dstType;

  @NonNull
  public final CheckBox renameDstType;

  @NonNull
  public final TextView srcTypeName;

  private ConvertCustomTypeViewBinding(@NonNull LinearLayout rootView,
      @NonNull SpinnerButton dstType, @NonNull CheckBox renameDstType,
      @NonNull TextView srcTypeName) {
    this.rootView = rootView;
    this.dstType = dstType;
    this.renameDstType = renameDstType;
    this.srcTypeName = srcTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvertCustomTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvertCustomTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.convert_custom_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvertCustomTypeViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.dst_type;
      SpinnerButton dstType = ViewBindings.findChildViewById(rootView, id);
      if (dstType == null) {
        break missingId;
      }

      id = R.id.rename_dst_type;
      CheckBox renameDstType = ViewBindings.findChildViewById(rootView, id);
      if (renameDstType == null) {
        break missingId;
      }

      id = R.id.src_type_name;
      TextView srcTypeName = ViewBindings.findChildViewById(rootView, id);
      if (srcTypeName == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed. A root of the wrong class
      // therefore surfaces as ClassCastException, never as the missing-view error.
      return new ConvertCustomTypeViewBinding((LinearLayout) rootView, dstType, renameDstType,
          srcTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
