/*
 * Custom toolbar view that inflates its own layout, binds a back button, a title and a settings
 * button, and makes the settings button open the settings screen. Callers then set the title text
 * and attach a back handler, which also makes the back button visible. They can also choose
 * whether the settings button shows.
 */
package com.ixdatia.hunttable.view.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.activity.SettingsActivity;

/**
 * JaggTider custom view { toolbar }
 */

public class JaggtiderToolbar extends FrameLayout {

    final private Context context;
    final private View root;

    @BindView(R.id.toolbar_back_button) ImageView toolbarBackButton;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_settings_button) ImageView toolbarSettingsButton;

    public JaggtiderToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as the parent attaches the layout to the toolbar, so view is the
        // toolbar itself and the bind below searches its children.
        View view = inflate(context, R.layout.widget_tool_bar_layout, this);
        root = view.findViewById(R.id.jaggtider_toolbar_root_view);
        ButterKnife.bind(view);
        // Needs the bind above to have run, or the button field is still null.
        toolbarSettingsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    public void setTitle(String title) {
        toolbarTitle.setText(title);
    }

    public void setBackButtonEvent(OnClickListener onClickListener) {
        toolbarBackButton.setVisibility(VISIBLE);
        toolbarBackButton.setOnClickListener(onClickListener);
    }

    public void setSettingsButtonVisibility(int visibility) {
        toolbarSettingsButton.setVisibility(visibility);
    }
}
