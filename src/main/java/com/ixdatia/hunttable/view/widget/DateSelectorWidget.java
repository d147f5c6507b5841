/*
 * Widget that shows one chosen day as a long date and a weekday name, with arrows that step a day
 * and date taps that open a picker. The day is kept in mCalendar, read from the shared
 * CurrentSessionUserSettingsViewModel at construction and written back by saveNewDate after each
 * change. Picker results arrive as OnDateSelectedEvent while the widget is registered between
 * onStart and onStop. Unlike the optimal-hunting variant, it starts unselected and keeps the time
 * of day when a picked date is set.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.utils.DialogUtils;
import com.ixdatia.hunttable.events.OnDateSelectedEvent;
import com.ixdatia.hunttable.view.activity.base.BaseActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DateSelectorWidget extends FrameLayout implements IBaseWidgetCallback,
    View.OnClickListener {

    @BindView(R.id.planning_date)
    TextView planningDate;
    @BindView(R.id.planning_day)
    TextView planningDay;
    @BindView(R.id.prev_date_view)
    ImageView prevDateView;
    @BindView(R.id.next_date_view)
    ImageView nextDateView;

    private final Context context;
    private final View root;
    /**
     * Null until initWidget is called; saveNewDate, selectWidget and showDatePicker all depend on
     * it.
     */
    private BaseActivity activity;

    /**
     * Applies a picked date on the main thread, then persists it and refreshes the text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnDateSelectedEvent onDateSelectedEvent) {
        int year = onDateSelectedEvent.getYear();
        int month = onDateSelectedEvent.getMonth();
        int day = onDateSelectedEvent.getDay();
        setCalendar(year, month, day);
        updateUI();
    }

    private void saveNewDate() {
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(activity)
            .get(CurrentSessionUserSettingsViewModel.class);
        model.getDate().setValue(getCalendar().getTimeInMillis());
    }

    public DateSelectorWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With this widget as the parent, the returned root is the widget itself.
        root = inflate(context, R.layout.widget_date_selector_layout, this);
        ButterKnife.bind(root);

        root.setOnClickListener(this);

        mCalendar = Calendar.getInstance();
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of((FragmentActivity) context)
            .get(CurrentSessionUserSettingsViewModel.class);

        // A positive stored time restores the earlier choice; otherwise today at midnight is used.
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
     * Starts unselected, so date taps do not open the picker until markAsChecked(true) is called.
     */
    public void initWidget(BaseActivity activity) {
        this.activity = activity;
        markAsChecked(false);
    }

    /**
     * Selection gates the picker; selected shows white, unselected shows black.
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
     * Updates the whole-season setting through the view model's setter. Selecting this widget
     * turns whole-season off.
     */
    private void selectWidget(boolean makeSelected) {
        ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class)
            .setWholeSeasonEnabled(!makeSelected);
    }

    private void changeViewColor(int colorId) {
        nextDateView.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.MULTIPLY);
        prevDateView.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.MULTIPLY);
        planningDate.setTextColor(ContextCompat.getColor(context, colorId));
        planningDay.setTextColor(ContextCompat.getColor(context, colorId));
    }

    /**
     * EventBus delivery runs only between this call and onStop.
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
     * Each tap turns whole-season off; the arrows also move the date one day back or forward.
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

    private void changeDate(int day) {
        updateDate(day);
        updateUI();
    }

    public void updateUI() {
        Date chosenDate = getCalendar().getTime();
        String dayOfTheWeek = android.text.format.DateFormat.format("cccc", chosenDate).toString();
        String stringDate = DateFormat.getDateInstance(DateFormat.LONG).format(chosenDate);
        planningDate.setText(stringDate);
        planningDay.setText(dayOfTheWeek);
    }

    /**
     * Passes the zero-based Calendar month to the picker, the same convention onEvent expects
     * back.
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

    private final Calendar mCalendar;

    public Calendar getCalendar() {
        return mCalendar;
    }

    /**
     * Calendar.set(year, month, day) leaves the hour, minute and second as they were, so the
     * stored time keeps its earlier time of day.
     */
    public void setCalendar(int year, int month, int day) {
        mCalendar.set(year, month, day);
        saveNewDate();
    }

    /* Moves the date by the given number of days */
    public void updateDate(int change) {
        // A negative change moves backwards, and month and year boundaries carry over.
        mCalendar.add(Calendar.DAY_OF_YEAR, change);
        saveNewDate();
    }

    /**
     * If the widget is already selected, the tap sets whole-season on; otherwise it sets
     * whole-season off.
     */
    @Override
    public void onClick(View v) {
        selectWidget(!root.isSelected());
    }
}
