/*
 * Variant of the rule row for a favorites list. It adds a delete button that plays a 300 ms pulse
 * and calls onDeleteButtonClick only when that animation ends. Text is red with the denied icon
 * shown when isForbittentForAllSeason is true, and black otherwise. Silhouette loading and tinting
 * come from the base class unchanged.
 */
package com.ixdatia.hunttable.view.adapter.holders;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnItemRuleDetailsClickCallback;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class RuleFavoritesViewHolder extends RulesViewHolder {

    private ImageView deleteButton;
    /**
     * An optional callback set through setOnRuleItemClickAction; it is read when the animation
     * ends, not when the tap happens.
     */
    private OnItemRuleDetailsClickCallback onRuleItemClickAction;

    public RuleFavoritesViewHolder(View view) {
        super(view);
        deleteButton = view.findViewById(R.id.delete_button);
    }

    @Override
    public void fillView(final RuleViewModel rule) {
        super.fillView(rule);
        // The listener is replaced on every fill and captures that fill's rule. Because the
        // callback waits for the pulse to end, a delete is reported 300 ms after the tap.
        deleteButton.setOnClickListener(view -> YoYo.with(Techniques.Pulse).delay(0).duration(300).onEnd(animator -> {
            if (onRuleItemClickAction != null)
                onRuleItemClickAction.onDeleteButtonClick(rule);
        }).playOn(deleteButton));
    }

    @Override
    protected void initIconView(final RuleViewModel rule) {
        // The base silhouette load is kept, and its tint uses this class's getColor. The tint is
        // red or black, except that it becomes green when black_color resolves to the same value
        // as allow_black_color.
        super.initIconView(rule);
    }

    @Override
    protected int getColor() {
        // This also sets iconDenied visibility, and it runs once from fillView and again from each
        // successful image load.
        if (rule.isForbittentForAllSeason()) {
            iconDenied.setVisibility(View.VISIBLE);
            return ContextCompat.getColor(rootView.getContext(), R.color.forbidden_red_color);
        } else {
            iconDenied.setVisibility(View.GONE);
            return ContextCompat.getColor(rootView.getContext(), R.color.black_color);
        }
    }

    public void setOnRuleItemClickAction(OnItemRuleDetailsClickCallback onRuleItemClickAction) {
        this.onRuleItemClickAction = onRuleItemClickAction;
    }

}
