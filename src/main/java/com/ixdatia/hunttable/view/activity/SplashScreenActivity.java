/*
 * Shows a splash image chosen by the current calendar month, then after two seconds opens either
 * the tutorial or the dashboard and finishes itself. Which screen opens depends on the
 * application's first-launch flag. onCreate binds the views and sets the image. onResume schedules
 * the switch on the shared handler, and onPause removes everything queued on it, so leaving before
 * the delay ends cancels the switch until the next resume.
 */
package com.ixdatia.hunttable.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.hunttable.BaseApplication;
import com.ixdatia.hunttable.R;

import java.util.Calendar;

public class SplashScreenActivity extends Activity {

	@BindView(R.id.splash) ImageView splash;

	/**
	 * One handler shared by onResume and onPause, so onPause can remove the task that onResume
	 * posts.
	 */
	private final Handler handler = new Handler();

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash_layout);
		ButterKnife.bind(this);

		// Calendar.MONTH is zero-based, so January gives 0 and December gives 11, matching the
		// cases below.
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		loadMonthlyImage(month);

	}

	private void loadMonthlyImage(int month) {

		switch (month) {
			case 0:
				splash.setImageResource(R.mipmap.jan);
				break;

			case 1:
				splash.setImageResource(R.mipmap.feb);
				break;

			case 2:
				splash.setImageResource(R.mipmap.mar);
				break;

			case 3:
				splash.setImageResource(R.mipmap.apr);
				break;

			case 4:
				splash.setImageResource(R.mipmap.may);
				break;

			case 5:
				splash.setImageResource(R.mipmap.jun);
				break;

			case 6:
				splash.setImageResource(R.mipmap.jul);
				break;

			case 7:
				splash.setImageResource(R.mipmap.aug);
				break;

			case 8:
				splash.setImageResource(R.mipmap.sep);
				break;

			case 9:
				splash.setImageResource(R.mipmap.oct);
				break;

			case 10:
				splash.setImageResource(R.mipmap.nov);
				break;

			case 11:
				splash.setImageResource(R.mipmap.dec);
				break;

			// Any other month value leaves the image set by the layout unchanged.
			default:
				break;
		}
	}

	@Override protected void onResume() {
		super.onResume();

		// Posted anew on every resume and removed on pause, so the first-launch check runs 2000 ms
		// after the last resume, on the thread that created the Handler.
		handler.postDelayed(new Runnable() {
			@Override public void run() {
				boolean isFirstLaunch = ((BaseApplication) getApplication()).isFirstLaunch();

				if (isFirstLaunch) {
					startTutorialScreen();
				} else {
					startDashboardScreen();
				}
			}
		}, 2000L);
	}

	@Override protected void onPause() {
		super.onPause();
		// Passing null removes every pending callback and message on this handler, not only the
		// delayed switch.
		handler.removeCallbacksAndMessages(null);
	}

	private void startDashboardScreen() {
		Intent starLauncher = new Intent(this, DashboardActivity.class);
		startActivity(starLauncher);
		// Finishing takes the splash off the back stack, so pressing Back on the next screen does
		// not return here.
		finish();
	}

	private void startTutorialScreen() {
		Intent starLauncher = new Intent(this, TutorialActivity.class);
		startActivity(starLauncher);
		finish();
	}

}
