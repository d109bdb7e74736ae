/*
 * Wraps the activity_light layout, whose root must be a LinearLayout, and exposes its one required
 * child, saturationOverlay, as a plain View. Instances come from inflate, which builds the tree
 * and can attach it, or from bind on an existing tree. Both fail with an exception instead of
 * returning a binding when that child is absent.
 */
package com.zenrirex.catlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrirex.catlight.R;

public final class ActivityLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View saturationOverlay;

  private ActivityLightBinding(@NonNull LinearLayout rootView, @NonNull View saturationOverlay) {
    this.rootView = rootView;
    this.saturationOverlay = saturationOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so parent can supply layout parameters; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLightBinding bind(@NonNull View rootView) {
    // Look up the required child; if missing it is reported by its ID.
    int id;
    // With one child, the labeled block has a single exit: it breaks only when saturationOverlay
    // is not found, which leaves id set for the error message.
    missingId: {
      id = R.id.saturationOverlay;
      View saturationOverlay = ViewBindings.findChildViewById(rootView, id);
      if (saturationOverlay == null) {
        break missingId;
      }

      return new ActivityLightBinding((LinearLayout) rootView, saturationOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
