/*
 * Base for fragments that inflate a layout, bind its views with ButterKnife and forward lifecycle
 * callbacks to a presenter. callInjection runs in onCreate, then onViewCreated hands this fragment
 * to presenter() as its view, and resume, pause and destroy are passed on in step. The host must
 * be a CleanActivity: onAttach casts to it, and error handling, closing and the fragment injector
 * are all delegated to that activity.
 */
package com.ixdatia.hunttable.view.fragment.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixdatia.hunttable.dependency.component.FragmentInjector;
import com.ixdatia.hunttable.presenter.BasePresenter;
import com.ixdatia.hunttable.view.activity.base.CleanActivity;
import com.ixdatia.hunttable.view.contract.BaseView;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Set in onAttach from the attaching context, so it is null until the fragment is attached.
     */
    protected CleanActivity dashboardActivity;
  private ProgressDialog progressDialog;
  /**
   * root fragment view
   */
  protected View fragmentView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    callInjection();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    fragmentView = inflater.inflate(layoutId(), container, false);

    ButterKnife.bind(this, fragmentView);

    return fragmentView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Runs after onCreateView has bound the views, so the presenter can use them as soon as it
    // receives this view.
    presenter().initWithView(this);
  }

    @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host activity is not a CleanActivity.
    this.dashboardActivity = (CleanActivity)context;
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter().resume();
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter().pause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter().destroy();
  }

  @Override
  public Context context() {
    // Returns the application context, which outlives the activity; it needs getActivity() to be
    // non-null.
    return getActivity().getApplicationContext();
  }

  @Override
  public void showLoader() {
      // Creates the dialog lazily on first use and reuses the same instance for later calls.
      if (progressDialog == null) {
          progressDialog = new ProgressDialog(getActivity());
      }

      progressDialog.show();
  }

    @Override
    public void hideLoader() {
        // Calling this before any showLoader is a no-op.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
  public void handleError(Throwable e) {
      ((CleanActivity)getActivity()).handleError(e);
  }

  @Override
  public void showMessage(String message) {
      Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void close() {
        ((CleanActivity)getActivity()).close();
  }

  /**
   * Called from onCreate, so it finishes before onViewCreated first calls presenter().
   */
  protected abstract void callInjection();

  protected abstract int layoutId();

  protected abstract BasePresenter presenter();

  /**
   * Depends on getActivity(), so it only works while the fragment is attached to a CleanActivity.
   */
  protected FragmentInjector getFragmentInjector() {
        return ((CleanActivity)getActivity()).getFragmentInjector();
    }
}
