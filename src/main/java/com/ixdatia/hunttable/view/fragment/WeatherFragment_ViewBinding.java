/*
 * Connects WeatherFragment's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each id in source and assigns the matching field. unbind sets
 * every field back to null and marks the binding as released, so the object works only once: bind,
 * then unbind.
 */
package com.ixdatia.hunttable.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.widget.DateSelectorOptimalHuntingWidget;
import com.ixdatia.hunttable.view.widget.SolunarInfoWidget;
import com.ixdatia.hunttable.view.widget.WeatherWidget;

public class WeatherFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind. A null value means the bindings have been
   * released.
   */
  private WeatherFragment target;

  /**
   * Must run on the main thread. Each id listed here must exist in source, and each view's class
   * must match the requested type, or the lookup fails. The quoted text names the field in that
   * failure message.
   */
  @UiThread
  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    this.target = target;

    target.solunarInfoWidget = Utils.findRequiredViewAsType(source, R.id.solunar_widget, "field 'solunarInfoWidget'", SolunarInfoWidget.class);
    target.weatherWidget = Utils.findRequiredViewAsType(source, R.id.weather_widget, "field 'weatherWidget'", WeatherWidget.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.dateSelectorOptimalHuntingWidget = Utils.findRequiredViewAsType(source, R.id.date_filter_button, "field 'dateSelectorOptimalHuntingWidget'", DateSelectorOptimalHuntingWidget.class);
    target.weatherDescription = Utils.findRequiredViewAsType(source, R.id.weather_description, "field 'weatherDescription'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
    target.humidity_value = Utils.findRequiredViewAsType(source, R.id.humidity_value, "field 'humidity_value'", TextView.class);
    target.feels_like_value = Utils.findRequiredViewAsType(source, R.id.feels_like_value, "field 'feels_like_value'", TextView.class);
    target.precipitation_value = Utils.findRequiredViewAsType(source, R.id.precipitation_value, "field 'precipitation_value'", TextView.class);
    target.precip_probability_value = Utils.findRequiredViewAsType(source, R.id.precip_probability_value, "field 'precip_probability_value'", TextView.class);
    target.precipitation_intensity_value = Utils.findRequiredViewAsType(source, R.id.precipitation_intensity_value, "field 'precipitation_intensity_value'", TextView.class);
    target.precipitation_type_value = Utils.findRequiredViewAsType(source, R.id.precipitation_type_value, "field 'precipitation_type_value'", TextView.class);
    target.cloud_cover_value = Utils.findRequiredViewAsType(source, R.id.cloud_cover_value, "field 'cloud_cover_value'", TextView.class);
    target.pressure_value = Utils.findRequiredViewAsType(source, R.id.pressure_value, "field 'pressure_value'", TextView.class);
    target.visibility_value = Utils.findRequiredViewAsType(source, R.id.visibility_value, "field 'visibility_value'", TextView.class);
    target.uvIndex_value = Utils.findRequiredViewAsType(source, R.id.uvIndex_value, "field 'uvIndex_value'", TextView.class);
    // The rows are bound as plain View because the fragment only changes their visibility.
    target.humidity_layout = Utils.findRequiredView(source, R.id.humidity_layout, "field 'humidity_layout'");
    target.feels_like_layout = Utils.findRequiredView(source, R.id.feels_like_layout, "field 'feels_like_layout'");
    target.precipitation_layout = Utils.findRequiredView(source, R.id.precipitation_layout, "field 'precipitation_layout'");
    target.precipitation_intensity_layout = Utils.findRequiredView(source, R.id.precipitation_intensity_layout, "field 'precipitation_intensity_layout'");
    target.precipitation_type_layout = Utils.findRequiredView(source, R.id.precipitation_type_layout, "field 'precipitation_type_layout'");
    target.precip_probability_layout = Utils.findRequiredView(source, R.id.precip_probability_layout, "field 'precip_probability_layout'");
    target.cloud_cover_layout = Utils.findRequiredView(source, R.id.cloud_cover_layout, "field 'cloud_cover_layout'");
    target.pressure_layout = Utils.findRequiredView(source, R.id.pressure_layout, "field 'pressure_layout'");
    target.visibility_layout = Utils.findRequiredView(source, R.id.visibility_layout, "field 'visibility_layout'");
    target.uvIndex_layout = Utils.findRequiredView(source, R.id.uvIndex_layout, "field 'uvIndex_layout'");
  }

  /**
   * Any subclass overriding this must call it, or the fragment's fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeatherFragment target = this.target;
    // A second call fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to these views. Any later use of a field
    // before it is bound again throws NullPointerException.
    target.solunarInfoWidget = null;
    target.weatherWidget = null;
    target.recyclerView = null;
    target.dateSelectorOptimalHuntingWidget = null;
    target.weatherDescription = null;
    target.place = null;
    target.humidity_value = null;
    target.feels_like_value = null;
    target.precipitation_value = null;
    target.precip_probability_value = null;
    target.precipitation_intensity_value = null;
    target.precipitation_type_value = null;
    target.cloud_cover_value = null;
    target.pressure_value = null;
    target.visibility_value = null;
    target.uvIndex_value = null;
    target.humidity_layout = null;
    target.feels_like_layout = null;
    target.precipitation_layout = null;
    target.precipitation_intensity_layout = null;
    target.precipitation_type_layout = null;
    target.precip_probability_layout = null;
    target.cloud_cover_layout = null;
    target.pressure_layout = null;
    target.visibility_layout = null;
    target.uvIndex_layout = null;
  }
}
