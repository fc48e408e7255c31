/*
 * Process-wide event bus that wraps a PublishSubject in a SerializedSubject, so onNext may be
 * called from several threads. Subscribers receive only events emitted after they subscribe.
 */
package app.async;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxEventBus {
    public Subject<Object, Object> subject;
    public static volatile RxEventBus instance = null;

    public RxEventBus() {
        this.subject = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxEventBus getInstance() {
        if (instance == null) {
            synchronized (RxEventBus.class) {
                instance = new RxEventBus();
            }
        }

        return instance;
    }
}
