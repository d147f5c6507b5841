/*
 * Backs a RecyclerView of favorite rules. Each row's holder receives the shared callback and is
 * filled from its rule, and tapping the row reports that rule to the callback. swapItems replaces
 * the contents in place, so the list given to the constructor is the one that is changed and that
 * getItems returns.
 */
package com.ixdatia.hunttable.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnItemRuleDetailsClickCallback;
import com.ixdatia.hunttable.view.adapter.holders.RuleFavoritesViewHolder;

import java.util.List;

/**
 * Adapter for backing favorites rules list
 */
public class RuleFavoritesAdapter
		extends RecyclerView.Adapter<RuleFavoritesViewHolder> {

	private List<RuleViewModel> items;
	private OnItemRuleDetailsClickCallback onItemRuleClickCallback;

	public RuleFavoritesAdapter(List<RuleViewModel> items,
			OnItemRuleDetailsClickCallback onItemRuleClickCallback) {
		this.items = items;
		this.onItemRuleClickCallback = onItemRuleClickCallback;
	}

	@Override public RuleFavoritesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_rule_favorites, parent, false);
		return new RuleFavoritesViewHolder(itemView);
	}

	@Override public void onBindViewHolder(RuleFavoritesViewHolder holder,
			final int position) {
		// The holder also receives the callback, so controls inside the row can report to the same
		// receiver as the row tap.
		holder.setOnRuleItemClickAction(onItemRuleClickCallback);
		holder.fillView(items.get(position));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				// The position is captured at bind time, so a tap reports whichever rule sat at
				// that index when the row was last bound.
				onClickAction(position);
			}
		});
	}

	@Override public int getItemCount() {
		return items.size();
	}

	/**
	 * Check if we have any selected items
	 *
	 * @return true if we have, otherwise false
	 */
	private boolean isHasSelectedItems() {
		for (RuleViewModel item : items) {
			if (item.isSelected()) return true;
		}
		return false;
	}

	private void onClickAction(int position) {
		// A null callback makes taps do nothing.
		if (onItemRuleClickCallback != null) {
			onItemRuleClickCallback.onRuleClick(items.get(position));
		}
	}

	public void swapItems(List<RuleViewModel> items) {
		// The list is cleared before the new items are added. If the argument is the held list
		// itself, for example the result of getItems, it is emptied first and ends up empty.
		this.items.clear();
		this.items.addAll(items);
		// A full refresh rebinds every row, which also renews the positions captured in the click
		// listeners.
		notifyDataSetChanged();
	}

	public List<RuleViewModel> getItems() {
		return items;
	}
}
