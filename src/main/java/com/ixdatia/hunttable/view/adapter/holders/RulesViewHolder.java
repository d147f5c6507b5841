/*
 * Base child row for a rule. fillView is the entry point: it stores the rule, fills the name,
 * date, optional note and area, then calls the initIconView and getColor hooks, which subclasses
 * override and which read the stored rule. The default icon is an animal silhouette loaded
 * asynchronously from the app assets and tinted once it arrives. Selection is kept as the root
 * view's selected flag together with a matching background color.
 */
package com.ixdatia.hunttable.view.adapter.holders;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class RulesViewHolder extends ChildViewHolder {

    protected ImageView image;
    protected TextView name;
    protected ImageView iconDenied;
    protected TextView date;
    protected TextView note;
    protected TextView areaName;
    protected TextView ruleCounter;

    /**
     * The rule from the latest bind. getColor reads it, so getColor must not run before fillView
     * has set it.
     */
    protected RuleViewModel rule;
    /**
     * The root view is found by id inside the item layout. It supplies the Context for color
     * lookups and holds the selection state.
     */
    protected final View rootView;

    public RulesViewHolder(View view) {
        super(view);
        this.rootView = view.findViewById(R.id.root_view);
        this.image = view.findViewById(R.id.icon);
        this.name = view.findViewById(R.id.name);
        this.iconDenied = view.findViewById(R.id.icon_denied);
        this.date = view.findViewById(R.id.date);
        this.note = view.findViewById(R.id.note);
        this.areaName = view.findViewById(R.id.area_name);
        this.ruleCounter = view.findViewById(R.id.rule_counter);
    }

    public void fillView(final RuleViewModel rule) {
        // This is set first because initIconView and getColor, including their subclass overrides,
        // read the field.
        this.rule = rule;
        name.setText(rule.getAnimal());
        date.setText(Utils.getFormattedDate(itemView.getContext(), rule));

        // A null or empty note hides the note view, and any other value shows it.
        if (rule.getNotes() != null && !rule.getNotes().isEmpty()) {
            note.setText(rule.getNotes());
            note.setVisibility(View.VISIBLE);
        } else {
            note.setVisibility(View.GONE);
        }
        areaName.setText(rule.getAreaName());

        // The icon is set up before the text color, because only the color step below applies
        // color to the text views.
        initIconView(rule);

        // One color is used for all four text views, and getColor also shows or hides the denied
        // icon as a side effect.
        int color = getColor();
        name.setTextColor(color);
        date.setTextColor(color);
        note.setTextColor(color);
        areaName.setTextColor(color);
    }


    public void initRuleCounter(int count) {
        // The count includes this rule, so only the extras are shown: a count of 4 displays "+3",
        // while a count of 0 or 1 hides the view.
        if (count > 1) {
            ruleCounter.setText("+" + String.valueOf(count - 1));
            ruleCounter.setVisibility(View.VISIBLE);
        } else {
            ruleCounter.setVisibility(View.GONE);
        }
    }

    protected int getColor() {
        if (rule.isForbidden()) {
            iconDenied.setVisibility(View.VISIBLE);
            return ContextCompat.getColor(rootView.getContext(), R.color.forbidden_red_color);
        } else {
            iconDenied.setVisibility(View.GONE);
            return ContextCompat.getColor(rootView.getContext(), R.color.allow_black_color);
        }
    }

    protected void initIconView(final RuleViewModel rule) {
        // The silhouette is read from assets/sil/ under the name returned by getAnimalSil plus
        // ".png". The load is asynchronous, so the tint is applied only in onSuccess.
        Picasso.get().load("file:///android_asset/sil/" + rule.getAnimalSil() + ".png")
                .into(image, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The allowed black color is swapped for green on the icon, and any other
                        // color, such as forbidden red, tints the icon as it is. Each getColor
                        // call here also resets the denied icon's visibility.
                        if(getColor() == ContextCompat.getColor(rootView.getContext(), R.color.allow_black_color)) {
                            image.setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.allow_green_color), PorterDuff.Mode.SRC_ATOP);
                        } else {
                            image.setColorFilter(getColor(), PorterDuff.Mode.SRC_ATOP);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    public void selectItem() {
        // The selected flag is what isSelectedItem reports, and the accent background makes the
        // selection visible; unSelectItem reverses both.
        rootView.setSelected(true);
        rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.colorAccent));
    }

    public void unSelectItem() {
        rootView.setSelected(false);
        rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.colorPrimary));
    }

    public boolean isSelectedItem() {
        return rootView.isSelected();
    }

}
