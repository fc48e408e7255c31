/*
 * Gathers the two packages' binding mappers into one merged mapper, so that a single lookup can
 * turn layouts from either package into bindings.
 */
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates: it holds the app's two mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenvetix.haotk.DataBinderMapperImpl());
    addMapper(new com.velrorio.base.DataBinderMapperImpl());
  }
}
