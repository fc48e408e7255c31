/*
 * Runnable that emits its one stored event on the bus's subject each time it runs, so an emission
 * can be posted to another thread.
 */
package app.async;

public final class SubjectEmitTask implements Runnable {
    public final RxEventBus bus;
    public final Object event;

    public SubjectEmitTask(RxEventBus bus, Object event) {
        this.bus = bus;
        this.event = event;
    }

    @Override
    public final void run() {
        this.bus.subject.onNext(this.event);
    }
}
