/*
 * Looks up the search widget's text input and icon by id in a source view, stores them on the
 * widget, and nulls them again in unbind. The input must be an EditText, while the icon may be any
 * view. unbind throws if it is called a second time.
 */
package com.ixdatia.hunttable.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;

public class SearchWidget_ViewBinding implements Unbinder {
  private SearchWidget target;

  @UiThread
  public SearchWidget_ViewBinding(SearchWidget target) {
    this(target, target);
  }

  @UiThread
  public SearchWidget_ViewBinding(SearchWidget target, View source) {
    this.target = target;

    target.searchInput = Utils.findRequiredViewAsType(source, R.id.fsn_search_input, "field 'searchInput'", EditText.class);
    target.iconSearch = Utils.findRequiredView(source, R.id.icon_search, "field 'iconSearch'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInput = null;
    target.iconSearch = null;
  }
}
