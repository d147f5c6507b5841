/*
 * Shows a full-screen picture of the animal described by the RuleViewModel in the launching
 * intent, and closes when the close button is tapped. The picture is loaded from the app's assets
 * under large/, named by the animal key with a .jpg extension. Without that extra, the screen
 * keeps its empty layout.
 */
package com.ixdatia.hunttable.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.fragment.RuleDetailsFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class AnimalPictureFullscreenActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.picture)
    ImageView picture;

    @BindView(R.id.close_button)
    View closeButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen_layout);

        // Binding must follow setContentView so the views exist, and the listener below needs
        // closeButton to be set.
        ButterKnife.bind(this);

        closeButton.setOnClickListener(this);

        // Reads the rule under the same key that RuleDetailsFragment defines for passing rules.
        RuleViewModel ruleViewModel = getIntent().getParcelableExtra(RuleDetailsFragment.BUNDLE_RULE_KEY);
        if (ruleViewModel != null) {
            loadAnimalImage(ruleViewModel);
        }
    }

    @Override
    public void onClick(View view) {
        // The id check makes sure that only the close button finishes the activity.
        if (view.getId() == R.id.close_button) {
            finish();
        }
    }


    private void loadAnimalImage(RuleViewModel ruleViewModel) {
        Picasso.get()
                .load("file:///android_asset/large/" + ruleViewModel.getAnimalKey() + ".jpg")
                .placeholder(R.mipmap.ic_placeholder)
                .into(picture, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }
}
