/*
 * Adapts a list of rule categories into an expandable list, where each category is a header row
 * and each rule in it is a child row. The adapter keeps its own handle on the group list so that
 * swapItems can refill that list in place and then redraw everything. It records every header
 * holder it creates so that expandAll can ask each one to open itself. Tapping a rule row bounces
 * it and passes the rules that getAnimalWithRulesByPosition returns for that child to the item
 * callback.
 */
package com.ixdatia.hunttable.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnGroupRuleClickCallback;
import com.ixdatia.hunttable.common.callbacks.OnItemRuleClickCallback;
import com.ixdatia.hunttable.common.model.RulesByCategoryViewModel;
import com.ixdatia.hunttable.view.adapter.holders.CategoryViewHolder;
import com.ixdatia.hunttable.view.adapter.holders.RulesViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class RulesAdapter extends ExpandableRecyclerViewAdapter<CategoryViewHolder, RulesViewHolder> {

    private List<RulesByCategoryViewModel> items;
    private OnItemRuleClickCallback onItemRuleClickCallback;
    private final OnGroupRuleClickCallback onGroupRuleClickCallback;

    /**
     * Holds every header holder built by onCreateGroupViewHolder. RecyclerView creates holders
     * only as rows need them and then reuses them, so this list can be shorter than the number of
     * groups.
     */
    private List<CategoryViewHolder> categoryViewHolderList;


    public RulesAdapter(List<? extends ExpandableGroup> groups, OnItemRuleClickCallback onItemRuleClickCallback, OnGroupRuleClickCallback onGroupRuleClickCallback) {
        super(groups);
        // The list is cast to the concrete category type so that swapItems can clear and refill
        // this same list object instead of replacing the reference.
        this.items = (List<RulesByCategoryViewModel>) groups;
        this.onGroupRuleClickCallback = onGroupRuleClickCallback;
        this.onItemRuleClickCallback = onItemRuleClickCallback;

        categoryViewHolderList = new ArrayList<>();
    }

    @Override
    public CategoryViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rule_header, parent, false);
        CategoryViewHolder categoryViewHolder = new CategoryViewHolder(view, onGroupRuleClickCallback);
        // Registered here so expandAll can reach the header later; holders are never removed from
        // the list.
        categoryViewHolderList.add(categoryViewHolder);
        return categoryViewHolder;
    }

    @Override
    public RulesViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rule, parent, false);
        return new RulesViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(RulesViewHolder holder, final int flatPosition, final ExpandableGroup group, final int childIndex) {
        // The group is cast back to its category model, and childIndex selects the rule within
        // that category.
        final RuleViewModel rule = ((RulesByCategoryViewModel) group).getItems().get(childIndex);
        holder.fillView(rule);
        // The counter gets the number of rules grouped under this child, and the holder shows only
        // the extras: a size of 3 displays "+2", while a size of 1 hides the counter.
        holder.initRuleCounter(((RulesByCategoryViewModel) group).getAnimalWithRulesByPosition(childIndex).size());
        // The listener is set again on every bind because holders are reused, so each click uses
        // the group and childIndex from the most recent bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.Bounce).playOn(holder.itemView);
                // The item callback is optional, so a click with no callback only plays the
                // bounce.
                if (onItemRuleClickCallback != null) {
                    onItemRuleClickCallback.onRuleClick(((RulesByCategoryViewModel) group).getAnimalWithRulesByPosition(childIndex));
                }
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(CategoryViewHolder holder, final int flatPosition, final ExpandableGroup group) {
        // The flat position is handed to the header so that its click can report which header was
        // tapped.
        holder.fillCategoryView(group, holder, flatPosition);
    }

    @Override
    public long getItemId(int position) {
        // The flat position doubles as the id, so an id follows the row's place in the list rather
        // than its content.
        return position;
    }

    public void swapItems(List<RulesByCategoryViewModel> rulesByCategoryEntities) {
        // Clearing and refilling the existing list keeps the adapter and its parent working on the
        // same list object, and notifyDataSetChanged then rebinds every row.
        items.clear();
        items.addAll(rulesByCategoryEntities);
        notifyDataSetChanged();
    }

    public void expandAll() {
        // Each header's expandAuto opens it only on its first call, so calling expandAll again
        // does not collapse headers that are already open.
        for (CategoryViewHolder categoryViewHolder : categoryViewHolderList) {
            categoryViewHolder.expandAuto(categoryViewHolder);
        }
    }
}
