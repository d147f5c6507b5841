/*
 * Assigns the widget's four view fields by looking up each id in a source view with a type check;
 * unbind nulls them and allows one call only.
 */
package com.ixdatia.hunttable.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;

public class DateSelectorWidget_ViewBinding implements Unbinder {
    private DateSelectorWidget target;

    @UiThread
    public DateSelectorWidget_ViewBinding(DateSelectorWidget target) {
        // The widget is searched as its own source view.
        this(target, target);
    }

    @UiThread
    public DateSelectorWidget_ViewBinding(DateSelectorWidget target, View source) {
        this.target = target;

        // Throws if the view is absent or not a TextView, naming the field in the message.
        target.planningDate = Utils.findRequiredViewAsType(source, R.id.planning_date, "field 'planningDate'", TextView.class);
        target.planningDay = Utils.findRequiredViewAsType(source, R.id.planning_day, "field 'planningDay'", TextView.class);
        target.prevDateView = Utils.findRequiredViewAsType(source, R.id.prev_date_view, "field 'prevDateView'", ImageView.class);
        target.nextDateView = Utils.findRequiredViewAsType(source, R.id.next_date_view, "field 'nextDateView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateSelectorWidget target = this.target;
        // Clearing target before nulling the fields makes a repeated unbind fail immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.planningDate = null;
        target.planningDay = null;
        target.prevDateView = null;
        target.nextDateView = null;
    }
}
