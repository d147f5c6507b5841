package com.ixdatia.hunttable.view.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnItemRuleDetailsClickCallback;
import com.ixdatia.hunttable.view.adapter.holders.RuleDetailsViewHolder;

import java.util.List;

/**
 * Adapter for backing rules list
 */
public class RuleDetailsAdapter extends RecyclerView.Adapter<RuleDetailsViewHolder> {

	private List<RuleViewModel> items;
	private int selectedPosition;
	private RuleViewModel preselectedItem;
	private OnItemRuleDetailsClickCallback onItemRuleClickCallback;

	public RuleDetailsAdapter(List<RuleViewModel> items,
			OnItemRuleDetailsClickCallback onItemRuleClickCallback) {
		this.items = items;
		this.onItemRuleClickCallback = onItemRuleClickCallback;
	}

	@Override public RuleDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_rule_details, parent, false);
		return new RuleDetailsViewHolder(itemView);
	}

	@Override public void onBindViewHolder(RuleDetailsViewHolder holder,
			final int position) {
		holder.setOnFavoriteButtonAction(onItemRuleClickCallback);
		holder.fillView(items.get(position));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				// Uses the position captured at bind time, not the holder's current adapter
				// position.
				onClickAction(position);
			}
		});

		// Auto-selects the preselected rule only while nothing is selected yet, and only from a
		// bound row whose id matches.
		if (!isHasSelectedItems() && preselectedItem != null
				&& items.get(position).getId().equals(preselectedItem.getId())) {

			// Deferred by 300 ms; the position is looked up again by id when it runs, and the
			// click is skipped if a row has been selected meanwhile.
			new Handler().postDelayed(new Runnable() {
				@Override public void run() {

					if (!isHasSelectedItems()) {
						onClickAction(getPositionById(preselectedItem));
					}
				}
			}, 300);
		}
	}

	/**
	 * Returns 0 both for null and for no match, which cannot be told apart from the first row.
	 */
	public int getPositionById(RuleViewModel preselectedItem) {

		if (preselectedItem == null) return 0;

		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getId().equals(preselectedItem.getId())) {
				return i;
			}
		}
		return 0;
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
		if (onItemRuleClickCallback != null) {
			// The callback is told before any selection state changes.
			onItemRuleClickCallback.onRuleClick(items.get(position));
		}

		// Clears the row at the last selected position (0 before any click), then forces the
		// clicked row on; clicking the same row leaves it selected.
		items.get(selectedPosition).setSelected(false);

		items.get(position).setSelected(true);
		selectedPosition = position;

		// A full refresh so every visible row redraws its selection state.
		notifyDataSetChanged();
	}

	public void setPreselectItem(RuleViewModel preselectedRule) {
		preselectedItem = preselectedRule;
	}

}
