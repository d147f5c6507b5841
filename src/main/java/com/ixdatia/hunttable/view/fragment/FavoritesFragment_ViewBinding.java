/*
 * Connects FavoritesFragment's view fields to views in an inflated layout and later clears them.
 * The constructor looks up each required id in the source view and assigns the typed result;
 * unbind nulls those fields and may be called only once.
 */
package com.ixdatia.hunttable.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.widget.SearchWidget;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  @UiThread
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, naming
    // the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyTitle = Utils.findRequiredView(source, R.id.empty_title, "field 'emptyTitle'");
    target.searchWidget = Utils.findRequiredViewAsType(source, R.id.search_widget, "field 'searchWidget'", SearchWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyTitle = null;
    target.searchWidget = null;
  }
}
