/*
 * Binds the dialog_beauty layout, rooted at a LinearLayout, to three SeekBar children named
 * seekSmooth, seekThinface and seekWhiten. Its structure matches BeautyPanelBinding, but it reads
 * different resource IDs from a different layout. The two are distinct types, so one cannot stand
 * in for the other even though both expose three seek bars.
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

public final class DialogBeautyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekSmooth;

  @NonNull
  public final SeekBar seekThinface;

  @NonNull
  public final SeekBar seekWhiten;

  private DialogBeautyBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekSmooth,
      @NonNull SeekBar seekThinface, @NonNull SeekBar seekWhiten) {
    this.rootView = rootView;
    this.seekSmooth = seekSmooth;
    this.seekThinface = seekThinface;
    this.seekWhiten = seekWhiten;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout parameters and is not attached; the caller
   * supplies both when it places getRoot.
   */
  @NonNull
  public static DialogBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent only for layout parameters and attaching through addView means attachToParent
   * true requires a non-null parent.
   */
  @NonNull
  public static DialogBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBeautyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Checks run seek_smooth, then seek_thinface, then seek_whiten. If only seek_whiten is
    // missing, the first two lookups pass, id ends as R.id.seek_whiten, and the throw below names
    // it.
    missingId: {
      id = R.id.seek_smooth;
      SeekBar seekSmooth = ViewBindings.findChildViewById(rootView, id);
      if (seekSmooth == null) {
        break missingId;
      }

      id = R.id.seek_thinface;
      SeekBar seekThinface = ViewBindings.findChildViewById(rootView, id);
      if (seekThinface == null) {
        break missingId;
      }

      id = R.id.seek_whiten;
      SeekBar seekWhiten = ViewBindings.findChildViewById(rootView, id);
      if (seekWhiten == null) {
        break missingId;
      }

      return new DialogBeautyBinding((LinearLayout) rootView, seekSmooth, seekThinface, seekWhiten);
    }
    // Built from the resource name, so the message stays readable although id is only an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
