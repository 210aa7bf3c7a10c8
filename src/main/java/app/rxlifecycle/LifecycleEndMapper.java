/*
 * Maps an Android lifecycle event to the later event that ends the span it opens: create and stop
 * to destroy, start and pause to stop, resume to pause. A destroy event has no later end, so it
 * throws instead.
 */
package app.rxlifecycle;

import androidx.lifecycle.Lifecycle;

import com.trello.rxlifecycle3.OutsideLifecycleException;

import io.reactivex.functions.Function;

public final class LifecycleEndMapper implements Function {

    @Override
    public final Object apply(Object o) {
        Lifecycle.Event event = (Lifecycle.Event) o;
        switch (event) {
            case ON_CREATE:
                return Lifecycle.Event.ON_DESTROY;
            case ON_START:
                return Lifecycle.Event.ON_STOP;
            case ON_RESUME:
                return Lifecycle.Event.ON_PAUSE;
            case ON_PAUSE:
                return Lifecycle.Event.ON_STOP;
            case ON_STOP:
                return Lifecycle.Event.ON_DESTROY;
            case ON_DESTROY:
                // After destroy there is no later event left to bind to.
                throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
            default:
                // Only ON_ANY reaches this branch.
                throw new UnsupportedOperationException("Binding to " + event + " not yet implemented");
        }
    }

}
