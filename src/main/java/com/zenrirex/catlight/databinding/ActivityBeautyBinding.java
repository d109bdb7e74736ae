/*
 * Gives typed, non-null access to the twelve named child views of the activity_beauty layout,
 * whose root must be a RelativeLayout. Callers either inflate the layout through one of the two
 * inflate methods or pass an already built tree to bind. Both routes end in bind, which looks up
 * every child by ID and only then calls the private constructor. The object then holds fixed final
 * references and never searches the tree again.
 */
package com.zenrirex.catlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrirex.catlight.R;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

public final class ActivityBeautyBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as RelativeLayout rather
   * than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView apply;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final ViewFlipper bannerFlipper;

  @NonNull
  public final LinearLayout beautyTool;

  @NonNull
  public final FloatingActionButton fabGallery;

  @NonNull
  public final RelativeLayout imgPre;

  @NonNull
  public final ImageViewTouch mainImage;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final SeekBar smoothValueBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final SeekBar whiteSkinValueBar;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null;
   * the arguments are stored unchanged.
   */
  private ActivityBeautyBinding(@NonNull RelativeLayout rootView, @NonNull TextView apply,
      @NonNull ImageView backBtn, @NonNull FrameLayout banner, @NonNull ViewFlipper bannerFlipper,
      @NonNull LinearLayout beautyTool, @NonNull FloatingActionButton fabGallery,
      @NonNull RelativeLayout imgPre, @NonNull ImageViewTouch mainImage,
      @NonNull TextView saveBtn, @NonNull SeekBar smoothValueBar, @NonNull TextView title,
      @NonNull SeekBar whiteSkinValueBar) {
    this.rootView = rootView;
    this.apply = apply;
    this.backBtn = backBtn;
    this.banner = banner;
    this.bannerFlipper = bannerFlipper;
    this.beautyTool = beautyTool;
    this.fabGallery = fabGallery;
    this.imgPre = imgPre;
    this.mainImage = mainImage;
    this.saveBtn = saveBtn;
    this.smoothValueBar = smoothValueBar;
    this.title = title;
    this.whiteSkinValueBar = whiteSkinValueBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container and is not
   * attached; the caller places getRoot itself.
   */
  @NonNull
  public static ActivityBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent goes to the inflater while attaching is always false, so parent can supply layout
   * parameters without the tree being attached; addView then attaches it. Parent must be non-null
   * when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that contains the IDs below, but rootView itself must be a RelativeLayout,
   * or the cast in the return throws ClassCastException after all lookups have passed.
   */
  @NonNull
  public static ActivityBeautyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup break straight to the throw, skipping the
    // constructor, with id holding the ID that failed. For example, if apply is found but back_btn
    // is not, id is left equal to R.id.back_btn and no later ID is searched.
    missingId: {
      id = R.id.apply;
      TextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_flipper;
      ViewFlipper bannerFlipper = ViewBindings.findChildViewById(rootView, id);
      if (bannerFlipper == null) {
        break missingId;
      }

      id = R.id.beauty_tool;
      LinearLayout beautyTool = ViewBindings.findChildViewById(rootView, id);
      if (beautyTool == null) {
        break missingId;
      }

      id = R.id.fab_gallery;
      FloatingActionButton fabGallery = ViewBindings.findChildViewById(rootView, id);
      if (fabGallery == null) {
        break missingId;
      }

      id = R.id.img_pre;
      RelativeLayout imgPre = ViewBindings.findChildViewById(rootView, id);
      if (imgPre == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageViewTouch mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.smooth_value_bar;
      SeekBar smoothValueBar = ViewBindings.findChildViewById(rootView, id);
      if (smoothValueBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.white_skin_value_bar;
      SeekBar whiteSkinValueBar = ViewBindings.findChildViewById(rootView, id);
      if (whiteSkinValueBar == null) {
        break missingId;
      }

      return new ActivityBeautyBinding((RelativeLayout) rootView, apply, backBtn, banner,
          bannerFlipper, beautyTool, fabGallery, imgPre, mainImage, saveBtn, smoothValueBar, title,
          whiteSkinValueBar);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:type/entry, so the exception message names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
