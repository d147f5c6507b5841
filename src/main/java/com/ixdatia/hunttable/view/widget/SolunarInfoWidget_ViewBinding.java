/*
 * Binds the solunar widget's eight value text views by looking each one up by id in a source view
 * and checking that it is a TextView; unbind sets all eight back to null. The one-argument
 * constructor searches the widget itself. If an id is missing, or the view is of another type,
 * Utils raises an error naming the field, using the description string passed with the lookup.
 */
package com.ixdatia.hunttable.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;

public class SolunarInfoWidget_ViewBinding implements Unbinder {
  private SolunarInfoWidget target;

  @UiThread
  public SolunarInfoWidget_ViewBinding(SolunarInfoWidget target) {
    this(target, target);
  }

  @UiThread
  public SolunarInfoWidget_ViewBinding(SolunarInfoWidget target, View source) {
    this.target = target;

    // The quoted field names serve only the error message if the lookup fails.
    target.sunRiseValue = Utils.findRequiredViewAsType(source, R.id.sun_rise_value, "field 'sunRiseValue'", TextView.class);
    target.sunSetValue = Utils.findRequiredViewAsType(source, R.id.sun_set_value, "field 'sunSetValue'", TextView.class);
    target.daylightValue = Utils.findRequiredViewAsType(source, R.id.daylight_value, "field 'daylightValue'", TextView.class);
    target.moonPhaseValue = Utils.findRequiredViewAsType(source, R.id.moon_phase_value, "field 'moonPhaseValue'", TextView.class);
    target.moonRiseValue = Utils.findRequiredViewAsType(source, R.id.moon_rise_value, "field 'moonRiseValue'", TextView.class);
    target.moonSetValue = Utils.findRequiredViewAsType(source, R.id.moon_set_value, "field 'moonSetValue'", TextView.class);
    target.moonIlluminationValue = Utils.findRequiredViewAsType(source, R.id.moon_illumination_value, "field 'moonIlluminationValue'", TextView.class);
    target.nextFullMoonValue = Utils.findRequiredViewAsType(source, R.id.next_full_moon_value, "field 'nextFullMoonValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolunarInfoWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind hit the check above and throw, instead of
    // clearing the fields twice.
    this.target = null;

    target.sunRiseValue = null;
    target.sunSetValue = null;
    target.daylightValue = null;
    target.moonPhaseValue = null;
    target.moonRiseValue = null;
    target.moonSetValue = null;
    target.moonIlluminationValue = null;
    target.nextFullMoonValue = null;
  }
}
