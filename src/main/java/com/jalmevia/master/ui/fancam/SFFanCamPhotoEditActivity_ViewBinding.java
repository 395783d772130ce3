/*
 * Connects SFFanCamPhotoEditActivity to its layout. The constructor finds the edit view, the
 * control containers and the toggle buttons in the source view tree, stores them in the activity's
 * fields, and routes five buttons' clicks to the activity's handler methods. Each clickable view
 * is also kept here so that unbind can detach its listener and drop every reference, which leaves
 * the activity's bound fields null.
 */
package com.jalmevia.master.ui.fancam;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFFanCamEditView;

public class SFFanCamPhotoEditActivity_ViewBinding implements Unbinder {
  private SFFanCamPhotoEditActivity target;

  private View view2131362824;

  private View view2131362822;

  private View view2131362826;

  private View view2131362821;

  private View view2131362825;

  public SFFanCamPhotoEditActivity_ViewBinding(SFFanCamPhotoEditActivity target) {
    // Uses the window's decor view as the root, so every view in the content layout can be found.
    // It must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SFFanCamPhotoEditActivity_ViewBinding(final SFFanCamPhotoEditActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws an IllegalStateException naming the description string when
    // the id is missing, so a layout without any of these ids fails here instead of later with a
    // null field.
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.fanCamEditView, "field 'mEditView'", SFFanCamEditView.class);
    target.mDrawControlsContainer = Utils.findRequiredView(source, R.id.drawControlsContainer, "field 'mDrawControlsContainer'");
    target.mColorPaletteContainer = Utils.findRequiredViewAsType(source, R.id.colorPaletteContainer, "field 'mColorPaletteContainer'", LinearLayout.class);
    target.mEditControlsContainer = Utils.findRequiredView(source, R.id.editControlsContainer, "field 'mEditControlsContainer'");
    view = Utils.findRequiredView(source, R.id.togglePenView, "field 'mTogglePenView' and method 'togglePenViewButtonClicked'");
    target.mTogglePenView = view;
    view2131362824 = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the next
    // main-thread post runs, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.togglePenViewButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleEraserView, "field 'mToggleEraserView' and method 'toggleEraseViewButtonClicked'");
    target.mToggleEraserView = view;
    view2131362822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleEraseViewButtonClicked(clicked);
      }
    });
    // The type, draw and sticker buttons are bound only for clicks. No activity field receives
    // them, so this class holds the only reference to them.
    view = Utils.findRequiredView(source, R.id.toggleTypeView, "method 'toggleTypeViewButtonClicked'");
    view2131362826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleTypeViewButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleDrawView, "method 'toggleDrawViewButtonClicked'");
    view2131362821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleDrawViewButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleStickerView, "method 'toggleStickerViewButtonClicked'");
    view2131362825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleStickerViewButtonClicked(clicked);
      }
    });
  }

  /**
   * Works only once. Because target is cleared first, a second call throws. Removing the listeners
   * stops these views from calling back into the activity.
   */
  @Override
  public void unbind() {
    SFFanCamPhotoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditView = null;
    target.mDrawControlsContainer = null;
    target.mColorPaletteContainer = null;
    target.mEditControlsContainer = null;
    target.mTogglePenView = null;
    target.mToggleEraserView = null;

    view2131362824.setOnClickListener(null);
    view2131362824 = null;
    view2131362822.setOnClickListener(null);
    view2131362822 = null;
    view2131362826.setOnClickListener(null);
    view2131362826 = null;
    view2131362821.setOnClickListener(null);
    view2131362821 = null;
    view2131362825.setOnClickListener(null);
    view2131362825 = null;
  }
}
