/*
 * Card view that shows sun and moon values for one day. It inflates a layout, binds eight text
 * views, and fills them all from a SolunarInfo in updateWidgetInfo. Each row's text comes ready
 * formatted from SolunarInfo; only the moon phase text needs the context, which the two-argument
 * constructor stores.
 */
package com.ixdatia.hunttable.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.model.SolunarInfo;

/*
 * Custom widget { solunar info widget. }
 */
public class SolunarInfoWidget extends FrameLayout implements View.OnClickListener {

    private Context context;

    private View root;
    @BindView(R.id.sun_rise_value) TextView sunRiseValue;
    @BindView(R.id.sun_set_value) TextView sunSetValue;
    @BindView(R.id.daylight_value) TextView daylightValue;
    @BindView(R.id.moon_phase_value) TextView moonPhaseValue;
    @BindView(R.id.moon_rise_value) TextView moonRiseValue;
    @BindView(R.id.moon_set_value) TextView moonSetValue;
    @BindView(R.id.moon_illumination_value) TextView moonIlluminationValue;
    @BindView(R.id.next_full_moon_value) TextView nextFullMoonValue;

    /**
     * This constructor leaves the layout uninflated and the context and view fields unset.
     * updateWidgetInfo uses them, so it works only after the two-argument constructor.
     */
    public SolunarInfoWidget(@NonNull Context context) {
        super(context);
    }

    public SolunarInfoWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        root = inflate(context, R.layout.widget_solunar_info, this);
        root.setOnClickListener(this);
        ButterKnife.bind(root);
    }

    @Override
    public void onClick(View v) {
    }

    public void updateWidgetInfo(SolunarInfo solunarInfo) {
        // solunarInfo must be non-null. Every row is overwritten on each call, with no check for
        // missing values.
        moonPhaseValue.setText(solunarInfo.getMoonPhaseText(context));
        moonRiseValue.setText(solunarInfo.getMoonRiseText());
        moonSetValue.setText(solunarInfo.getMoonSetText());
        moonIlluminationValue.setText(solunarInfo.getMoonIlluminationText());
        nextFullMoonValue.setText(solunarInfo.getNextFullmoonDateText());

        sunRiseValue.setText(solunarInfo.getSunRiseText());
        sunSetValue.setText(solunarInfo.getSunSetText());
        daylightValue.setText(solunarInfo.getDayLightText());
    }
}
