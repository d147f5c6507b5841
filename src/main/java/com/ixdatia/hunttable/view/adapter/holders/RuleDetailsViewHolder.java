/*
 * Variant of the rule row for a rule details list. It shows a check mark when the rule is
 * selected, replaces the silhouette with a favorite star, and colors text red for forbidden rules
 * and green otherwise. It relies on the base fillView, which stores the rule and then calls the
 * initIconView and getColor hooks that this class overrides, so those hooks can read the rule
 * field.
 */
package com.ixdatia.hunttable.view.adapter.holders;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnItemRuleDetailsClickCallback;

public class RuleDetailsViewHolder extends RulesViewHolder {
    /**
     * An optional callback set through setOnFavoriteButtonAction; it may still be null when a star
     * is tapped.
     */
    private OnItemRuleDetailsClickCallback onFavoriteButtonAction;
    private ImageView checkButton;

    public RuleDetailsViewHolder(View itemView) {
        super(itemView);
        checkButton = itemView.findViewById(R.id.check_button);
    }

    @Override
    public void fillView(final RuleViewModel rule) {
        super.fillView(rule);
        // The check mark follows isSelected on the model and is independent of the rootView
        // selection in the base class.
        initCheckButton(rule);
    }

    private void initCheckButton(RuleViewModel rule) {
        if (rule.isSelected()) {
            checkButton.setVisibility(View.VISIBLE);
        } else {
            checkButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initIconView(final RuleViewModel rule) {
        // No asset image is loaded here; the icon is always a star that reflects the current
        // favorite flag.
        refreshIconView();
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFavoriteButtonAction != null) {
                    onFavoriteButtonAction.onFavoriteButtonClick(rule);
                }
                // The star is redrawn from rule.isInFavorite after the callback runs, so it
                // changes only if the callback updated the model's favorite flag.
                refreshIconView();
            }
        });
    }

    @Override
    protected int getColor() {
        // Besides returning the text color, this call shows or hides iconDenied. It runs once per
        // fill, since the base image-load callback that would call it again is replaced here.
        if (rule.isForbidden()) {
            iconDenied.setVisibility(View.VISIBLE);
            return ContextCompat.getColor(rootView.getContext(), R.color.forbidden_red_color);
        } else {
            iconDenied.setVisibility(View.GONE);
            return ContextCompat.getColor(rootView.getContext(), R.color.allow_green_color);
        }
    }

    private void refreshIconView() {
        if (rule.isInFavorite()) {
            image.setImageResource(R.mipmap.ic_full_star);
        } else {
            image.setImageResource(R.mipmap.ic_empty_star);
        }
    }

    public void setOnFavoriteButtonAction(OnItemRuleDetailsClickCallback onFavoriteButtonAction) {
        this.onFavoriteButtonAction = onFavoriteButtonAction;
    }
}
