/*
 * Data binding mapper that resolves no bindings of its own. Its layout table is empty and its id
 * table holds only id 0, so lookups fall back to null or 0, and collectDependencies directs the
 * framework to the base adapters mapper.
 */
package com.bz.jiachasdk;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key. While INTERNAL_LAYOUT_IDS has no entries,
    // this test fails for every layoutId and the method returns null.
    if(INTERNAL_LAYOUT_IDS.get(layoutId) > 0) {
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // A null or empty view array, or a layout missing from the table, yields null before view[0]
    // is read.
    if(view == null || view.length == 0 || INTERNAL_LAYOUT_IDS.get(layoutId) <= 0 ) {
      return null;
    }
    if(view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutHolder.layoutIds.get(tag);
    // An unknown tag maps to 0, the same value returned for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get gives null for any id other than 0, which maps to "_all".
    return BrIdHolder.brIdNames.get(id);
  }

  public static class BrIdHolder {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);
    static {
      brIdNames.put(0, "_all");
    }
  }

  public static class LayoutHolder {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
