/*
 * Backs a RecyclerView of hourly weather data points. Each row inflates the weather item layout,
 * and its view holder fills it from the data point at that position, together with the position
 * itself.
 */
package com.ixdatia.hunttable.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.adapter.holders.HourlyWeatherViewHolder;
import com.johnhiott.darkskyandroidlib.models.DataPoint;

import java.util.List;

public class HourlyWeatherAdapter extends RecyclerView.Adapter<HourlyWeatherViewHolder> {

	/**
	 * Held by reference, so later changes to the caller's list appear only after the adapter is
	 * notified.
	 */
	private List<DataPoint> items;

	public HourlyWeatherAdapter(List<DataPoint> items) {
		this.items = items;
	}

	@Override public HourlyWeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_weather, parent, false);

		return new HourlyWeatherViewHolder(itemView);
	}

	@Override public void onBindViewHolder(HourlyWeatherViewHolder holder, int position) {
		holder.fillView(items.get(position), position);
	}

	@Override public int getItemCount() {
		return items.size();
	}

}
