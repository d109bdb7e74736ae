/*
 * Binds the beauty_panel layout, rooted at a LinearLayout, to its three SeekBar children. It can
 * be used on its own through inflate, or as a nested binding. ActivityCameraBinding.bind passes
 * the view with ID beautyPanel to bind here, so a missing seek bar inside that panel fails from
 * this class with the seek bar's own ID.
 */
package com.zenrirex.catlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrirex.catlight.R;

public final class BeautyPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar smoothSeekBar;

  @NonNull
  public final SeekBar thinFaceSeekBar;

  @NonNull
  public final SeekBar whiteSeekBar;

  private BeautyPanelBinding(@NonNull LinearLayout rootView, @NonNull SeekBar smoothSeekBar,
      @NonNull SeekBar thinFaceSeekBar, @NonNull SeekBar whiteSeekBar) {
    this.rootView = rootView;
    this.smoothSeekBar = smoothSeekBar;
    this.thinFaceSeekBar = thinFaceSeekBar;
    this.whiteSeekBar = whiteSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeautyPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is handed to the inflater only for layout parameters; attaching is done by addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static BeautyPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beauty_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called for a nested panel, rootView is that panel's root, so the searches below start
   * from it rather than from the activity root. The panel root must itself be a LinearLayout for
   * the final cast to succeed.
   */
  @NonNull
  public static BeautyPanelBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Order is smoothSeekBar, thinFaceSeekBar, whiteSeekBar; if thinFaceSeekBar is missing, id is
    // left at its ID and whiteSeekBar is not searched.
    missingId: {
      id = R.id.smoothSeekBar;
      SeekBar smoothSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (smoothSeekBar == null) {
        break missingId;
      }

      id = R.id.thinFaceSeekBar;
      SeekBar thinFaceSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (thinFaceSeekBar == null) {
        break missingId;
      }

      id = R.id.whiteSeekBar;
      SeekBar whiteSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (whiteSeekBar == null) {
        break missingId;
      }

      return new BeautyPanelBinding((LinearLayout) rootView, smoothSeekBar, thinFaceSeekBar,
          whiteSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
