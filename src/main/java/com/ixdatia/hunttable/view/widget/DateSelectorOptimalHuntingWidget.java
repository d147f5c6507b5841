/*
 * Widget that shows one chosen day as a long date and a weekday name, steps it a day at a time
 * with arrow views, opens a picker when the date text is tapped, and shows a 1 to 5 rating derived
 * from moon illumination. The day lives in mCalendar. It starts from the date held in the shared
 * CurrentSessionUserSettingsViewModel, and saveNewDate writes it back after each change. Picker
 * results return as OnDateSelectedEvent over EventBus, and they are received only between onStart
 * and onStop. initWidget must run first, because saving the date and showing the picker both go
 * through the activity it sets.
 */
package com.ixdatia.hunttable.view.widget;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.model.SolunarInfo;
import com.ixdatia.hunttable.common.utils.DialogUtils;
import com.ixdatia.hunttable.events.OnDateSelectedEvent;
import com.ixdatia.hunttable.view.activity.base.BaseActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DateSelectorOptimalHuntingWidget extends FrameLayout implements IBaseWidgetCallback,
    View.OnClickListener {

    @BindView(R.id.planning_date)
    TextView planningDate;
    @BindView(R.id.planning_day)
    TextView planningDay;
    @BindView(R.id.prev_date_view)
    ImageView prevDateView;
    @BindView(R.id.next_date_view)
    ImageView nextDateView;
    @BindView(R.id.optimal_hunting)
    RatingBar optimalHunting;

    private final Context context;
    private final View root;
    /**
     * Null until initWidget is called.
     */
    private BaseActivity activity;

    /**
     * Delivered on the main thread, so it can update the views directly; the month is used as a
     * Calendar month, matching what showDatePicker passes to the picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnDateSelectedEvent onDateSelectedEvent) {
        int year = onDateSelectedEvent.getYear();
        int month = onDateSelectedEvent.getMonth();
        int day = onDateSelectedEvent.getDay();
        setCalendar(year, month, day);
        updateUI();
    }

    /**
     * Requires initWidget to have set activity, because the view model is looked up from that
     * activity.
     */
    private void saveNewDate() {
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(activity)
            .get(CurrentSessionUserSettingsViewModel.class);
        model.getDate().setValue(getCalendar().getTimeInMillis());
    }

    public DateSelectorOptimalHuntingWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this widget as the parent attaches the layout and returns the widget
        // itself, so root and this are the same view.
        root = inflate(context, R.layout.widget_date_selector_optimal_hunting_layout, this);
        ButterKnife.bind(root);

        root.setOnClickListener(this);

        // Must be assigned before setupCommonSectionUI and updateUI, which read it through
        // getCalendar.
        mCalendar = Calendar.getInstance();
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of((FragmentActivity) context)
            .get(CurrentSessionUserSettingsViewModel.class);

        // A positive stored time restores the previously chosen moment. A zero or negative value
        // means no date is set yet, so the current time is truncated to midnight (00:00:00.000).
        long selectedTime = model.getDate().getValue();
        if (selectedTime > 0) {
            mCalendar.setTimeInMillis(selectedTime);
        } else {
            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
            mCalendar.set(Calendar.MINUTE, 0);
            mCalendar.set(Calendar.SECOND, 0);
            mCalendar.set(Calendar.MILLISECOND, 0);
        }

        setupCommonSectionUI();
        updateUI();
    }

    /**
     * This variant starts selected, so taps on the date open the picker straight away.
     */
    public void initWidget(BaseActivity activity) {
        this.activity = activity;
        markAsChecked(true);
    }

    /**
     * The selected state gates showDatePicker. The arrows are tinted with MULTIPLY and the texts
     * recoloured: white when selected, black otherwise.
     */
    public void markAsChecked(boolean isChecked) {
        setSelected(isChecked);
        if (isChecked) {
            changeViewColor(R.color.white_color);
        } else {
            changeViewColor(R.color.black_color);
        }
    }

    /**
     * Writes the inverse of makeSelected to the whole-season flag, so choosing a specific day
     * turns whole-season off. It does not change this widget's own selected state.
     */
    private void selectWidget(boolean makeSelected) {
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of((FragmentActivity) context)
            .get(CurrentSessionUserSettingsViewModel.class);
        model.isWholeSeasonEnabled().setValue(!makeSelected);
    }

    private void changeViewColor(int colorId) {
        nextDateView.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.MULTIPLY);
        prevDateView.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.MULTIPLY);
        planningDate.setTextColor(ContextCompat.getColor(context, colorId));
        planningDay.setTextColor(ContextCompat.getColor(context, colorId));
    }

    /**
     * Registers for picker results. It must alternate with onStop, because EventBus rejects a
     * subscriber that is already registered.
     */
    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Date taps call showDatePicker before selectWidget. That order does not matter for the
     * selection check, because selectWidget leaves isSelected() unchanged. The arrows move the
     * date by one day in either direction.
     */
    protected void setupCommonSectionUI() {
        planningDate.setOnClickListener(v -> {
            showDatePicker();
            selectWidget(true);
        });

        planningDay.setOnClickListener(v -> {
            showDatePicker();
            selectWidget(true);
        });

        prevDateView.setOnClickListener(v -> {
            selectWidget(true);
            changeDate(-1);
        });

        nextDateView.setOnClickListener(v -> {
            selectWidget(true);
            changeDate(1);
        });
    }

    /**
     * Persists first through updateDate, then refreshes the text from the same calendar.
     */
    private void changeDate(int day) {
        updateDate(day);
        updateUI();
    }

    /**
     * "cccc" yields the full standalone weekday name, and DateFormat.LONG yields the long form in
     * the default locale.
     */
    public void updateUI() {
        Date chosenDate = getCalendar().getTime();
        String dayOfTheWeek = android.text.format.DateFormat.format("cccc", chosenDate).toString();
        String stringDate = DateFormat.getDateInstance(DateFormat.LONG).format(chosenDate);
        planningDate.setText(stringDate);
        planningDay.setText(dayOfTheWeek);
    }

    /**
     * Returns without effect unless the widget is selected. The picker is seeded with the current
     * year, the zero-based Calendar month and the day of month.
     */
    public void showDatePicker() {
        if (!isSelected()) {
            return;
        }

        DialogFragment newFragment = new DialogUtils.DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt(DialogUtils.DatePickerFragment.KEY_YEAR, getCalendar().get(Calendar.YEAR));
        args.putInt(DialogUtils.DatePickerFragment.KEY_MONTH, getCalendar().get(Calendar.MONTH));
        args.putInt(DialogUtils.DatePickerFragment.KEY_DAY, getCalendar().get(Calendar.DAY_OF_MONTH));
        newFragment.setArguments(args);
        newFragment.show(activity.getSupportFragmentManager(), "datePicker");
    }

    /**
     * The single holder of the chosen date, mutated in place; getCalendar hands out this same
     * instance, so a caller's changes to it skip saveNewDate.
     */
    private final Calendar mCalendar;

    public Calendar getCalendar() {
        return mCalendar;
    }

    public void setCalendar(int year, int month, int day) {
        // Sets the time of day to midnight together with the new date before persisting.
        mCalendar.set(year, month, day, 0, 0, 0);
        saveNewDate();
    }

    /* Moves the date by the given number of days */
    public void updateDate(int change) {
        // Calendar.add carries across month and year boundaries, so stepping forward from the last
        // day of a year lands on the first day of the next.
        mCalendar.add(Calendar.DAY_OF_YEAR, change);
        saveNewDate();
    }

    /**
     * The rating is symmetric around full and new moon. Exactly 0 or 100 gives 5, (0,2) or
     * [99,100) gives 4, [2,4) or [97,99) gives 3, and [4,5], [95,97) or [45,55] gives 2;
     * everything else gives 1. For example, 98.5 gives 3, 50 gives 2 and 30 gives 1.
     */
    public void updateOptimalHunting(SolunarInfo solunarInfo) {
        double illumination = solunarInfo.getMoonIllumination();
        if (illumination == 100f || illumination == 0f) {
            optimalHunting.setRating(5);
        } else if (illumination < 100 && illumination >= 99 || illumination > 0 && illumination < 2 ) {
            optimalHunting.setRating(4);
        } else if (illumination < 99 && illumination >= 97 || illumination >= 2 && illumination < 4 ) {
            optimalHunting.setRating(3);
         } else if (illumination < 97 && illumination >= 95 || illumination >= 4 && illumination <= 5
            || illumination <= 55 && illumination >= 45) {
            optimalHunting.setRating(2);
        } else {
            optimalHunting.setRating(1);
        }
    }

    /**
     * Acts on the current selected state: tapping a selected widget calls selectWidget(false),
     * which sets whole-season on. The widget's own selection is left unchanged.
     */
    @Override
    public void onClick(View v) {
        selectWidget(!root.isSelected());
    }
}
