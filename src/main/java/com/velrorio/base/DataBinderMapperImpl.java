/*
 * Maps the four data-binding layouts of this module to their generated binding classes, so the
 * data-binding runtime can build a binding for an inflated view. A layout resource id is first
 * turned into a small local index through LAYOUT_IDS. The root view's tag is then checked against
 * the expected "layout/<name>_0" string before the matching binding is constructed.
 * LayoutTagMapper gives the reverse path from tag to resource id, and BrIdNames turns
 * bindable-property ids into names. collectDependencies adds the base adapters mapper so its
 * layouts resolve too.
 */
package com.velrorio.base;

import app.databinding.layout.DWebLayoutBindingImpl;
import app.databinding.layout.ScanLayoutBindingImpl;
import app.databinding.layout.ScanMenuLayoutBindingImpl;
import app.databinding.layout.WebLayoutBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not a layout of this mapper".
   */
  private static final int LAYOUT_FRAGMENTBARCODE = 1;

  private static final int LAYOUT_FRAGMENTQRCODE = 2;

  private static final int LAYOUT_FRAGMENTTHIRDWEB = 3;

  private static final int LAYOUT_FRAGMENTWEB = 4;

  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(4);

  static {
    LAYOUT_IDS.put(R.layout.fragment_barcode, LAYOUT_FRAGMENTBARCODE);
    LAYOUT_IDS.put(R.layout.fragment_qrcode, LAYOUT_FRAGMENTQRCODE);
    LAYOUT_IDS.put(R.layout.fragment_third_web, LAYOUT_FRAGMENTTHIRDWEB);
    LAYOUT_IDS.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: any layout id other than the four registered ones gives 0, so the whole block is
    // skipped and null is returned.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view from one of these layouts is expected to carry its tag; a missing tag fails loudly
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBARCODE: {
          // The binding class names differ from the layout names, and each layout has exactly one
          // accepted tag; any other tag value throws.
          if("layout/fragment_barcode_0".equals(tag)) {
            return new ScanLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQRCODE: {
          if("layout/fragment_qrcode_0".equals(tag)) {
            return new ScanMenuLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHIRDWEB: {
          if("layout/fragment_third_web_0".equals(tag)) {
            return new WebLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_third_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if("layout/fragment_web_0".equals(tag)) {
            return new DWebLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Returns 0 both for a null tag and for an unknown one, matching the 0-means-unknown rule used
    // with LAYOUT_IDS.
    Integer tmpVal = LayoutTagMapper.LAYOUT_TAGS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Yields null for any id other than 0 and 1.
    String tmpVal = BrIdNames.BR_NAMES.get(localId);
    return tmpVal;
  }

  public static class LayoutTagMapper {
    /**
     * The keys here must match the tag strings tested in getDataBinder; adding a layout means
     * updating this map, LAYOUT_IDS and the switch together.
     */
    public static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<String, Integer>(4);

    static {
      LAYOUT_TAGS.put("layout/fragment_barcode_0", com.velrorio.base.R.layout.fragment_barcode);
      LAYOUT_TAGS.put("layout/fragment_qrcode_0", com.velrorio.base.R.layout.fragment_qrcode);
      LAYOUT_TAGS.put("layout/fragment_third_web_0", com.velrorio.base.R.layout.fragment_third_web);
      LAYOUT_TAGS.put("layout/fragment_web_0", com.velrorio.base.R.layout.fragment_web);
    }
  }

  public static class BrIdNames {
    public static final SparseArray<String> BR_NAMES = new SparseArray<String>(2);

    static {
      BR_NAMES.put(0, "_all");
      BR_NAMES.put(1, "webModel");
    }
  }
}
