/*
 * Finds WeatherWidget's two readings and two icons by id under the given source and stores them in
 * the widget's fields. unbind() reverses that and throws on a repeated call.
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

/**
 * Binds WeatherWidget's temperature, wind speed and icon views; unbind() clears them once.
 */
public class WeatherWidget_ViewBinding implements Unbinder {
  private WeatherWidget target;

  @UiThread
  public WeatherWidget_ViewBinding(WeatherWidget target) {
    // The widget is its own view root, so it is also the lookup source.
    this(target, target);
  }

  @UiThread
  public WeatherWidget_ViewBinding(WeatherWidget target, View source) {
    this.target = target;

    // Lookups run in this order, and the first view that is missing or of the wrong type throws,
    // so the fields after it stay unset.
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature, "field 'temperature'", TextView.class);
    target.windSpeed = Utils.findRequiredViewAsType(source, R.id.wind_speed, "field 'windSpeed'", TextView.class);
    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
    target.windIcon = Utils.findRequiredViewAsType(source, R.id.wind_icon, "field 'windIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and cleared before the fields, so the binding holds no reference
    // to the widget once unbind returns.
    WeatherWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.temperature = null;
    target.windSpeed = null;
    target.weatherIcon = null;
    target.windIcon = null;
  }
}
