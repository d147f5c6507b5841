/*
 * Toggle button for one of three filters. The type passed to initWidget decides which
 * CurrentSessionUserSettingsViewModel setting it writes and how it is styled. A tap writes the
 * opposite of the inner root view's selected state to that setting. markAsChecked changes the
 * selection and the colours, while onClick does not. initWidget must run before any tap or
 * markAsChecked, because filterWidgetType and activity stay null until then.
 */
package com.ixdatia.hunttable.view.widget;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.view.activity.base.BaseActivity;

public class FilterButtonWidget extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.filter_check_box)
    ImageView filterCheckBox;
    @BindView(R.id.filter_title)
    TextView filterTitle;

    private final Context context;
    private final View root;
    private BaseActivity activity;

    /**
     * Selects which view-model setting the button drives, and its styling.
     */
    public enum FilterWidgetType {
        MAMMOLS,
        BIRDS,
        WHOLE_SEASONS
    }

    /**
     * Null until initWidget; a switch on it before then throws NullPointerException.
     */
    private FilterWidgetType filterWidgetType;

    @Override
    public void onClick(View v) {
        // root is an inner view, but setSelected on this widget propagates to child views, so root
        // follows markAsChecked.
        changeFilterState(!root.isSelected());
    }

    /**
     * MAMMOLS and BIRDS set their flags directly; WHOLE_SEASONS goes through the view model's
     * setter.
     */
    private void changeFilterState(boolean isEnabled) {
        switch (filterWidgetType) {
            case MAMMOLS:
                ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class)
                    .isMammalsEnabled().setValue(isEnabled);
                break;
            case BIRDS:
                ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class)
                    .isBirdsEnabled().setValue(isEnabled);
                break;
            case WHOLE_SEASONS:
                ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class)
                    .setWholeSeasonEnabled(isEnabled);
                break;
        }
    }

    public FilterButtonWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = inflate(context, R.layout.widget_filter_button_layout, this);

        // Clicks are listened for on this inner view, not on the whole widget.
        root = view.findViewById(R.id.filter_root_view);
        ButterKnife.bind(view);

        root.setOnClickListener(this);
    }

    /**
     * Type and activity are stored first because the next three calls switch on the type and
     * changeFilterState uses the activity. The initial state is pushed into the view model rather
     * than applied to the view.
     */
    public void initWidget(String filterName, FilterWidgetType filterWidgetType, boolean isSelected, BaseActivity activity) {
        this.activity = activity;
        this.filterWidgetType = filterWidgetType;
        filterTitle.setText(filterName);
        initSelector(filterWidgetType);
        changeFilterState(isSelected);
        setCheckboxVisibility();
    }

    /**
     * Text sizes are in scaled pixels. WHOLE_SEASONS hides the checkbox and uses a different
     * background shape.
     */
    private void initSelector(FilterWidgetType filterWidgetType) {
        switch (filterWidgetType) {
            case MAMMOLS:
            case BIRDS:
                filterTitle.setTextSize(16);
                root.setBackgroundResource(R.drawable.filter_animal_shape_selected);
                break;
            case WHOLE_SEASONS:
                filterTitle.setTextSize(12);
                filterCheckBox.setVisibility(GONE);
                root.setBackgroundResource(R.drawable.filter_whole_season_shape);
                break;
        }
    }

    /**
     * For MAMMOLS and BIRDS, the title turns white with a checked icon when selected, and
     * primary-coloured with an unchecked icon otherwise. WHOLE_SEASONS has no icon and switches
     * between white and the accent colour.
     */
    public void markAsChecked(boolean isChecked) {
        setSelected(isChecked);
        if (isChecked) {
            switch (filterWidgetType) {
                case MAMMOLS:
                case BIRDS:
                    filterTitle.setTextColor(ContextCompat.getColor(context, R.color.white_color));
                    filterCheckBox.setImageResource(R.mipmap.ic_checked);
                    break;
                case WHOLE_SEASONS:
                    filterTitle.setTextColor(ContextCompat.getColor(context, R.color.white_color));
                    break;
            }
        } else {
            switch (filterWidgetType) {
                case MAMMOLS:
                case BIRDS:
                    filterTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    filterCheckBox.setImageResource(R.mipmap.ic_unchecked);
                    break;
                case WHOLE_SEASONS:
                    filterTitle.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    break;
            }
        }
    }

    /**
     * Shows the checkbox only for the two animal types; for WHOLE_SEASONS it repeats the hiding
     * done in initSelector.
     */
    public void setCheckboxVisibility() {
        switch (filterWidgetType) {
            case MAMMOLS:
            case BIRDS:
                filterCheckBox.setVisibility(VISIBLE);
                break;
            case WHOLE_SEASONS:
                filterCheckBox.setVisibility(GONE);
                break;
        }
    }
}
