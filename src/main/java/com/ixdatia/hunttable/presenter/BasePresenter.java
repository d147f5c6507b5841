package com.ixdatia.hunttable.presenter;

import com.ixdatia.domain.interactor.UseCase;
import com.ixdatia.hunttable.view.contract.BaseView;

import io.reactivex.observers.DisposableObserver;

/**
 * Keeps the view and the use cases of a presenter; destroy disposes the use cases' running
 * executions.
 */
public abstract class BasePresenter implements Presenter {

    private final UseCase[] useCases;
    private BaseView baseView;

    public BasePresenter(UseCase... useCases) {
        this.useCases = useCases;
    }

    @Override
    public void initWithView(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        for (UseCase useCase : useCases) {
            useCase.dispose();
        }
        baseView = null;
    }

    protected void hideLoader() {
        if (baseView != null) {
            baseView.hideLoader();
        }
    }

    /**
     * Observer of a use case: an error hides the loader and goes to the view.
     */
    protected abstract class BaseSubscriber<T> extends DisposableObserver<T> {

        @Override
        public void onError(Throwable e) {
            hideLoader();
            if (baseView != null) {
                baseView.handleError(e);
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
