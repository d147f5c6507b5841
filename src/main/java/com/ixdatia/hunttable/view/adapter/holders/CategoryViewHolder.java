/*
 * Header row of the expandable rule list. It shows the group title, remembers its latest flat
 * position, and turns its arrow to 180 degrees when expanded and back to 0 when collapsed. The
 * needToExpandAuto flag starts as true: the first expandAuto call toggles the group through the
 * base click handling and clears the flag. After that, each user tap also notifies the group
 * callback and vibrates. Taps made before the auto-expansion only toggle the group.
 */
package com.ixdatia.hunttable.view.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnGroupRuleClickCallback;
import com.ixdatia.hunttable.common.utils.Utils;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class CategoryViewHolder extends GroupViewHolder {

    private TextView title;
    private ImageView arrow;
    private OnGroupRuleClickCallback onGroupRuleClickCallback;
    /**
     * A value of true means the one-time automatic expansion has not happened yet; onClick checks
     * this flag to decide whether to notify the callback.
     */
    private boolean needToExpandAuto = true;
    private int groupItemPosition;

    private int xtime = 100;
    private int deltaTime = 300;

    public CategoryViewHolder(View itemView, OnGroupRuleClickCallback onGroupRuleClickCallback) {
        super(itemView);
        this.onGroupRuleClickCallback = onGroupRuleClickCallback;
        title = itemView.findViewById(R.id.title);
        arrow = itemView.findViewById(R.id.arrow);
    }

    public void fillCategoryView(ExpandableGroup group, CategoryViewHolder categoryViewHolder, int flatPosition) {
        title.setText(group.getTitle());
        // Stored so that onClick reports the position from the most recent bind of this reused
        // holder.
        groupItemPosition = flatPosition;
    }

    public void expandAuto(CategoryViewHolder categoryViewHolder) {
        if (needToExpandAuto) {
            needToExpandAuto = false;
            // The base class's click handling is called directly, so this toggle skips the
            // callback and vibration in this class's onClick.
            super.onClick(categoryViewHolder.itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // The expand or collapse toggle runs first. The notification and feedback below happen
        // only once auto-expansion is done, and from then on onGroupRuleClickCallback must not be
        // null.
        super.onClick(v);
        if (!needToExpandAuto) {
            onGroupRuleClickCallback.onGroupClick(groupItemPosition);
            // Short haptic feedback through Utils.vibrate, using 25 as its argument.
            Utils.vibrate(itemView.getContext(), 25);
        }
    }

    @Override
    public void expand() {
        // The expandable-list base calls expand and collapse, and here they only turn the arrow.
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        if (arrow != null) {
            arrow.setRotation(180);
        }
    }

    private void animateCollapse() {
        if (arrow != null) {
            arrow.setRotation(0);
        }
    }
}
