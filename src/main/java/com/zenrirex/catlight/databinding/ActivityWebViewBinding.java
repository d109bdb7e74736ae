/*
 * Binds the activity_web_view layout, rooted at a LinearLayout, to four required children: an
 * ImageView, a Toolbar, a WebView and a TextView. Inflate builds the tree and hands it to bind.
 * Bind finds each child by ID and either returns a finished binding or throws an exception naming
 * the first absent ID.
 */
package com.zenrirex.catlight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrirex.catlight.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView llFanhui;

  @NonNull
  public final Toolbar top;

  /**
   * The WebView is only referenced here; this binding applies no settings to it, so any
   * configuration is left to the caller.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView ystitle;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView llFanhui,
      @NonNull Toolbar top, @NonNull WebView webView, @NonNull TextView ystitle) {
    this.rootView = rootView;
    this.llFanhui = llFanhui;
    this.top = top;
    this.webView = webView;
    this.ystitle = ystitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the value passed to bind is the inflated layout
   * root, never parent. Attaching is then done by addView, which needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Lookups run ll_fanhui, top, webView, ystitle; the first null breaks out with id holding that
    // ID, and no later ID is searched.
    missingId: {
      id = R.id.ll_fanhui;
      ImageView llFanhui = ViewBindings.findChildViewById(rootView, id);
      if (llFanhui == null) {
        break missingId;
      }

      id = R.id.top;
      Toolbar top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.ystitle;
      TextView ystitle = ViewBindings.findChildViewById(rootView, id);
      if (ystitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here, even though all four children were found.
      return new ActivityWebViewBinding((LinearLayout) rootView, llFanhui, top, webView, ystitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
