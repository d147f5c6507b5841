package com.ixdatia.domain.interactor;

import com.ixdatia.domain.executors.PostExecutionThread;
import com.ixdatia.domain.executors.ThreadExecutor;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Abstract class for a use case. Subclasses build the observable; execute subscribes to it on the
 * ThreadExecutor and delivers the results on the PostExecutionThread.
 */
public abstract class UseCase<T> {

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected UseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    protected abstract Observable<T> buildUseCaseObservable();

    /**
     * The observer is kept until dispose(), which cancels every running execution.
     */
    public void execute(DisposableObserver<T> observer) {
        disposables.add(buildUseCaseObservable()
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribeWith(observer));
    }

    public void dispose() {
        disposables.clear();
    }
}
