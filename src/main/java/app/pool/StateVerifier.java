/*
 * Flags whether a pooled object has been released; FactoryPool sets and clears DefaultVerifier's
 * isRecycled flag.
 */
package app.pool;

public abstract class StateVerifier {

    public static class DefaultVerifier extends StateVerifier {
        /**
         * Volatile, so a release on one thread is seen by throwIfRecycled on another.
         */
        public volatile boolean isRecycled;

        @Override
        public void throwIfRecycled() {
            if (isRecycled) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    /**
     * Package-private, so only classes in app.pool can extend StateVerifier.
     */
    StateVerifier() {
    }

    public abstract void throwIfRecycled();
}
