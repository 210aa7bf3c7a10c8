/*
 * Singleton Flowable subscriber that ignores every signal, so errors are dropped unreported.
 */
package app.rx;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

public enum NoOpSubscriber implements FlowableSubscriber<Object> {
    INSTANCE;

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onNext(Object obj) {
    }

    /**
     * Never calls request, so a compliant upstream sends no items, only completion or error.
     */
    @Override
    public final void onSubscribe(Subscription subscription) {
    }
}
