/*
 * Creates a new empty ArrayList each time a pool has nothing to reuse.
 */
package app.pool;

import java.util.ArrayList;
import java.util.List;

public class ListFactory implements FactoryPools.Factory<List<Object>> {
    @Override
    public List<Object> create() {
        return new ArrayList<>();
    }
}
