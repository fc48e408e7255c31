/*
 * Object pools that create instances on demand and reset them when they are returned. create wraps
 * a thread-safe SynchronizedPool of the given size in a FactoryPool with a resetter that does
 * nothing. acquire takes a pooled instance or asks the factory for a new one, then clears the
 * recycled flag on its DefaultVerifier. release sets that flag, runs the resetter and offers the
 * instance back to the pool. In between, throwIfRecycled fails for an object already released.
 */
package app.pool;

import android.util.Log;
import androidx.core.util.Pools;

public final class FactoryPools {

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> create(int maxPoolSize, Factory<T> factory) {
        // The double cast reuses the single untyped no-op resetter for any T, which is allowed
        // because it never touches its argument.
        return new FactoryPool<T>(new Pools.SynchronizedPool<T>(maxPoolSize), factory, (Resetter<T>) (Resetter<?>) NO_OP_RESETTER);
    }

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Wraps another pool: acquire() falls back to the factory when the pool returns null, and release() resets
     * an instance before handing it back.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The underlying pool returns null when it is empty, for example on the first acquire
            // of a new pool.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    // the message is built but not logged
                    new StringBuilder().append("Created new ").append(result.getClass()).toString();
                }
            }
            // A Poolable's getVerifier must return a DefaultVerifier, or this cast throws
            // ClassCastException.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultVerifier) ((Poolable) result).getVerifier()).isRecycled = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The object is marked recycled before the reset, so checks made during or after the
            // reset already see it as released.
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultVerifier) ((Poolable) instance).getVerifier()).isRecycled = true;
            }
            resetter.reset(instance);
            // Returns false when the pool is full and the instance is dropped; an androidx
            // SimplePool throws IllegalStateException if this instance is already in the pool.
            return pool.release(instance);
        }
    }

    public interface Factory<T> {
        T create();
    }


    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Poolable {

        StateVerifier getVerifier();
    }
}
