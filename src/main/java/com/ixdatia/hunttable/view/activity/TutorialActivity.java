/*
 * Pages through tutorial screens in a ViewPager with next and skip buttons. Once the user starts
 * or skips, it clears the application's first-launch flag and opens the dashboard. Pages pair each
 * title from a string array with the image at the same index. The next button's label doubles as
 * state: while it reads the start string, a tap ends the tutorial, and otherwise it advances one
 * page. Both buttons act only when a 300 ms pulse animation ends.
 */
package com.ixdatia.hunttable.view.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.hunttable.BaseApplication;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.model.TutorialModel;
import com.ixdatia.hunttable.view.adapter.TutorialPagerAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TutorialActivity extends AppCompatActivity {

	@BindView(R.id.tutorial_view_pager) ViewPager tutorialViewPager;
	@BindView(R.id.tutorial_skip_button) TextView skipButton;
	@BindView(R.id.tutorial_next_button) TextView nextButton;

	/**
	 * Indexed by title position in getTutorialPages, so the title array must not have more than
	 * these six entries or the loop there throws ArrayIndexOutOfBoundsException.
	 */
	final int[] tutorialImages = {
			R.mipmap.tutorial_1,
			R.mipmap.tutorial_2,
			R.mipmap.tutorial_3,
			R.mipmap.tutorial_4,
			R.mipmap.tutorial_5,
			R.mipmap.tutorial_6
	};

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tutorial_layout);
		ButterKnife.bind(this);

		final TutorialPagerAdapter adapter = new TutorialPagerAdapter(this, getTutorialPages());
		tutorialViewPager.setAdapter(adapter);
		tutorialViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override public void onPageSelected(int position) {
				int itemsCount = adapter.getCount();
				// The label changes to start on the last page and is never set back, so swiping
				// back afterwards still shows start.
				if (position == itemsCount - 1) {
					nextButton.setText(getString(R.string.start));
				}
			}

			@Override public void onPageScrollStateChanged(int state) {

			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(final View view)
			{
				// Button work runs in onEnd, after the pulse finishes, not at the moment of the
				// tap.
				YoYo.with(Techniques.Pulse)
						.delay(0)
						.duration(300)
						.onEnd(new YoYo.AnimatorCallback() {
							@Override
							public void call(Animator animator) {
								// Compares the current label with the start string to decide
								// between finishing and advancing.
								if (nextButton.getText().equals(getString(R.string.start))) {
									((BaseApplication)getApplication()).setIsFirstLaunch(false);
									startDashboardScreen();
									finish();
								} else {
									int itemsCount = adapter.getCount();
									int previousItem = getItem(-1);
									if (previousItem <= itemsCount) {
										// Scrolls smoothly one page ahead. If that lands on the
										// last page, onPageSelected switches the label to start.
										tutorialViewPager.setCurrentItem(getItem(1), true);
									}
								}
							}
						})
						.playOn(nextButton);

			}
		});

		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(final View view)
			{
				YoYo.with(Techniques.Pulse)
						.delay(0)
						.duration(300)
						.onEnd(new YoYo.AnimatorCallback() {
							@Override
							public void call(Animator animator) {
								((BaseApplication)getApplication()).setIsFirstLaunch(false);
								startDashboardScreen();
								finish();
							}
						})
						.playOn(nextButton);

			}
		});
	}

	private int getItem(int i) {
		// Offset from the current page. For example, with page 2 showing, getItem(1) gives 3 and
		// getItem(-1) gives 1.
		return tutorialViewPager.getCurrentItem() + i;
	}

	private List<TutorialModel> getTutorialPages() {
		List<TutorialModel> data = new ArrayList<>();
		List<String> titles = Arrays.asList(getResources().getStringArray(R.array.tutorial_titles));

		// The page count follows the title array, not the image table.
		for (int i = 0; i < titles.size(); i++) {
			data.add(new TutorialModel(titles.get(i), tutorialImages[i]));
		}

		return data;
	}

	private void startDashboardScreen() {
		Intent starLauncher = new Intent(this, DashboardActivity.class);
		startActivity(starLauncher);
		finish();
	}

}
