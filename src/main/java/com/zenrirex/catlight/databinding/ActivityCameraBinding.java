/*
 * Binds the activity_camera layout, rooted at a ConstraintLayout, to typed fields for its
 * twenty-two child views, two of which are wrapped in nested bindings. Both inflate overloads lead
 * into bind, which looks up the children in a fixed order. For the beautyPanel and settingsPanel
 * views, bind at once hands the found view to BeautyPanelBinding.bind or
 * SettingsPanelBinding.bind, so callers reach the panels' own controls through those objects. Only
 * after every lookup has succeeded is the private constructor called.
 */
package com.zenrirex.catlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenrirex.catlight.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton beautyButton;

  /**
   * Holds a BeautyPanelBinding instead of the raw panel view; the panel root is reached through
   * its getRoot and its seek bars through its fields.
   */
  @NonNull
  public final BeautyPanelBinding beautyPanel;

  @NonNull
  public final TextView beautyText;

  @NonNull
  public final MaterialButton captureButton;

  @NonNull
  public final ImageButton mirrorButton;

  @NonNull
  public final TextView mirrorText;

  @NonNull
  public final ImageButton policyButton;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final ImageView processedImageView;

  @NonNull
  public final ImageButton pureButton;

  @NonNull
  public final TextView pureText;

  @NonNull
  public final ImageButton ratioButton;

  @NonNull
  public final TextView ratioText;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View saturationOverlay;

  @NonNull
  public final ImageButton settingsButton;

  /**
   * Like beautyPanel, this field stores the nested binding returned by SettingsPanelBinding.bind
   * rather than the panel view itself.
   */
  @NonNull
  public final SettingsPanelBinding settingsPanel;

  @NonNull
  public final TextView settingsText;

  @NonNull
  public final LinearLayout sideToolbar;

  @NonNull
  public final ImageButton switchCameraButton;

  @NonNull
  public final TextView switchCameraText;

  @NonNull
  public final LinearLayout tips;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private; it receives the two nested bindings already built and stores every argument
   * unchanged.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton beautyButton, @NonNull BeautyPanelBinding beautyPanel,
      @NonNull TextView beautyText, @NonNull MaterialButton captureButton,
      @NonNull ImageButton mirrorButton, @NonNull TextView mirrorText,
      @NonNull ImageButton policyButton, @NonNull TextView policyText,
      @NonNull ImageView processedImageView, @NonNull ImageButton pureButton,
      @NonNull TextView pureText, @NonNull ImageButton ratioButton, @NonNull TextView ratioText,
      @NonNull View saturationOverlay, @NonNull ImageButton settingsButton,
      @NonNull SettingsPanelBinding settingsPanel, @NonNull TextView settingsText,
      @NonNull LinearLayout sideToolbar, @NonNull ImageButton switchCameraButton,
      @NonNull TextView switchCameraText, @NonNull LinearLayout tips,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.beautyButton = beautyButton;
    this.beautyPanel = beautyPanel;
    this.beautyText = beautyText;
    this.captureButton = captureButton;
    this.mirrorButton = mirrorButton;
    this.mirrorText = mirrorText;
    this.policyButton = policyButton;
    this.policyText = policyText;
    this.processedImageView = processedImageView;
    this.pureButton = pureButton;
    this.pureText = pureText;
    this.ratioButton = ratioButton;
    this.ratioText = ratioText;
    this.saturationOverlay = saturationOverlay;
    this.settingsButton = settingsButton;
    this.settingsPanel = settingsPanel;
    this.settingsText = settingsText;
    this.sideToolbar = sideToolbar;
    this.switchCameraButton = switchCameraButton;
    this.switchCameraText = switchCameraText;
    this.tips = tips;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is passed to the inflater only so it can supply layout parameters; attaching happens
   * solely through the explicit addView, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since the return casts it; any other root type throws
   * ClassCastException even after every child has been found.
   */
  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks to the throw below with id still set to the ID that failed. For
    // example, if the first twenty lookups succeed and tips is absent, id is left at R.id.tips,
    // and viewFinder is never searched.
    missingId: {
      id = R.id.beautyButton;
      ImageButton beautyButton = ViewBindings.findChildViewById(rootView, id);
      if (beautyButton == null) {
        break missingId;
      }

      // The panel is first looked up as a plain View, so a null here means the panel container
      // itself is absent, not one of its controls.
      id = R.id.beautyPanel;
      View beautyPanel = ViewBindings.findChildViewById(rootView, id);
      if (beautyPanel == null) {
        break missingId;
      }
      // Binding the panel here, before the remaining lookups, means a panel that lacks one of its
      // seek bars throws from BeautyPanelBinding.bind with that seek bar's ID. None of the later
      // IDs in this method are then checked.
      BeautyPanelBinding binding_beautyPanel = BeautyPanelBinding.bind(beautyPanel);

      id = R.id.beautyText;
      TextView beautyText = ViewBindings.findChildViewById(rootView, id);
      if (beautyText == null) {
        break missingId;
      }

      id = R.id.captureButton;
      MaterialButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.mirrorButton;
      ImageButton mirrorButton = ViewBindings.findChildViewById(rootView, id);
      if (mirrorButton == null) {
        break missingId;
      }

      id = R.id.mirrorText;
      TextView mirrorText = ViewBindings.findChildViewById(rootView, id);
      if (mirrorText == null) {
        break missingId;
      }

      id = R.id.policyButton;
      ImageButton policyButton = ViewBindings.findChildViewById(rootView, id);
      if (policyButton == null) {
        break missingId;
      }

      id = R.id.policyText;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.processedImageView;
      ImageView processedImageView = ViewBindings.findChildViewById(rootView, id);
      if (processedImageView == null) {
        break missingId;
      }

      id = R.id.pureButton;
      ImageButton pureButton = ViewBindings.findChildViewById(rootView, id);
      if (pureButton == null) {
        break missingId;
      }

      id = R.id.pureText;
      TextView pureText = ViewBindings.findChildViewById(rootView, id);
      if (pureText == null) {
        break missingId;
      }

      id = R.id.ratioButton;
      ImageButton ratioButton = ViewBindings.findChildViewById(rootView, id);
      if (ratioButton == null) {
        break missingId;
      }

      id = R.id.ratioText;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      id = R.id.saturationOverlay;
      View saturationOverlay = ViewBindings.findChildViewById(rootView, id);
      if (saturationOverlay == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settingsPanel;
      View settingsPanel = ViewBindings.findChildViewById(rootView, id);
      if (settingsPanel == null) {
        break missingId;
      }
      // The settings panel view is handed to SettingsPanelBinding.bind at this point in the
      // sequence, so that call runs before settingsText, sideToolbar and the remaining views are
      // looked up.
      SettingsPanelBinding binding_settingsPanel = SettingsPanelBinding.bind(settingsPanel);

      id = R.id.settingsText;
      TextView settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      id = R.id.sideToolbar;
      LinearLayout sideToolbar = ViewBindings.findChildViewById(rootView, id);
      if (sideToolbar == null) {
        break missingId;
      }

      id = R.id.switchCameraButton;
      ImageButton switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.switchCameraText;
      TextView switchCameraText = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraText == null) {
        break missingId;
      }

      id = R.id.tips;
      LinearLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The raw panel views are not passed on; the constructor receives the two nested bindings in
      // their place.
      return new ActivityCameraBinding((ConstraintLayout) rootView, beautyButton,
          binding_beautyPanel, beautyText, captureButton, mirrorButton, mirrorText, policyButton,
          policyText, processedImageView, pureButton, pureText, ratioButton, ratioText,
          saturationOverlay, settingsButton, binding_settingsPanel, settingsText, sideToolbar,
          switchCameraButton, switchCameraText, tips, viewFinder);
    }
    // Converts the failed numeric ID to its resource name so the exception message identifies
    // which required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
