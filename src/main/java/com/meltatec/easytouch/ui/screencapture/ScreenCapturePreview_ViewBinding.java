/*
 * Binds the preview screen's ad container, toolbar and image view, and connects the back, share
 * and delete toolbar views to the matching ScreenCapturePreview methods. Each listener is a
 * ButterKnife DebouncingOnClickListener, which ignores further clicks until the current one has
 * been handled, so a quick double tap does not share or delete twice. The three clickable views
 * are kept in fields so that unbind can remove their listeners.
 */
package com.meltatec.easytouch.ui.screencapture;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class ScreenCapturePreview_ViewBinding implements Unbinder {
  private ScreenCapturePreview target;

  private View toolbarBack;

  private View toolbarShare;

  private View toolbarDelete;

  /**
   * target is final so the anonymous listeners below can call back into it.
   */
  public ScreenCapturePreview_ViewBinding(final ScreenCapturePreview target, View source) {
    this.target = target;

    View view;
    target.mAdContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'mAdContainerLayout'", ViewGroup.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.imagepreview, "field 'imagePreview'", ImageView.class);
    // findRequiredView throws with the handler's name if the id is missing, so a layout without
    // one of the toolbar buttons fails when the binding is built.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBackClick'");
    toolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_share, "method 'onShareClick'");
    toolbarShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_delete, "method 'onDeleteClick'");
    toolbarDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenCapturePreview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind throws instead of touching the view fields that
    // this call sets to null.
    this.target = null;

    target.mAdContainerLayout = null;
    target.mToolbar = null;
    target.imagePreview = null;

    // Removing the listeners means the views no longer refer to the activity through the anonymous
    // listener classes.
    toolbarBack.setOnClickListener(null);
    toolbarBack = null;
    toolbarShare.setOnClickListener(null);
    toolbarShare = null;
    toolbarDelete.setOnClickListener(null);
    toolbarDelete = null;
  }
}
