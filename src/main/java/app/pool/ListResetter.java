/*
 * Empties a returned list so its next user starts with no items.
 */
package app.pool;

import java.util.List;

public class ListResetter implements FactoryPools.Resetter<List<Object>> {
    @Override
    public void reset(List<Object> object) {
        object.clear();
    }
}
