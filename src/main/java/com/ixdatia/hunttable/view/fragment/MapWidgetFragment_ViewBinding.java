/*
 * Connects MapWidgetFragment's five view fields to views in an inflated layout and later clears
 * them. The constructor looks up each required id in the source view and assigns it; unbind nulls
 * every field and can be called only once.
 */
package com.ixdatia.hunttable.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;

public class MapWidgetFragment_ViewBinding implements Unbinder {
  private MapWidgetFragment target;

  @UiThread
  public MapWidgetFragment_ViewBinding(MapWidgetFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not present under source, naming the field in the
    // message, so the layout must contain every bound id.
    target.hideShowMap = Utils.findRequiredView(source, R.id.hide_show_map, "field 'hideShowMap'");
    target.hideShowMapViewClose = Utils.findRequiredView(source, R.id.hide_show_map_view_close, "field 'hideShowMapViewClose'");
    target.hideShowMapViewOpen = Utils.findRequiredView(source, R.id.hide_show_map_view_open, "field 'hideShowMapViewOpen'");
    target.mapWidgetRoot = Utils.findRequiredView(source, R.id.map_widget_root, "field 'mapWidgetRoot'");
    // The typed lookup also throws if the view with this id is not an ImageView.
    target.fullScreenButton = Utils.findRequiredViewAsType(source, R.id.full_screen_button, "field 'fullScreenButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapWidgetFragment target = this.target;
    // Once unbind has cleared target, a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hideShowMap = null;
    target.hideShowMapViewClose = null;
    target.hideShowMapViewOpen = null;
    target.mapWidgetRoot = null;
    target.fullScreenButton = null;
  }
}
