/*
 * Maps the legacy module's two data-bound layouts to their binding classes. A layout resource id
 * is first turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, then the root view's
 * tag is checked against the expected "layout/<name>_0" before the binding is built. Two reverse
 * tables turn tags back into layout ids and variable ids into names. collectDependencies adds the
 * base-adapters mapper, so merged lookups also consult it.
 */
package fr.ellerio.phoenix.legacy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.ellerio.phoenix.legacy.databinding.FragmentReceiveBindingImpl;
import fr.ellerio.phoenix.legacy.databinding.FragmentSettingsMutualCloseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTRECEIVE = 1;

  private static final int LAYOUT_FRAGMENTSETTINGSMUTUALCLOSE = 2;

  /**
   * The local constants start at 1, because SparseIntArray.get returns 0 for a missing key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(fr.ellerio.phoenix.legacy.R.layout.fragment_receive, LAYOUT_FRAGMENTRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(fr.ellerio.phoenix.legacy.R.layout.fragment_settings_mutual_close, LAYOUT_FRAGMENTSETTINGSMUTUALCLOSE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not one of this module's, so the method returns null for another
    // mapper to handle.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTRECEIVE: {
          // Example: a fragment_receive view tagged "layout/fragment_receive_0" yields a
          // FragmentReceiveBindingImpl, while any other tag throws.
          if ("layout/fragment_receive_0".equals(tag)) {
            return new FragmentReceiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSMUTUALCLOSE: {
          if ("layout/fragment_settings_mutual_close_0".equals(tag)) {
            return new FragmentSettingsMutualCloseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_mutual_close is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no views there is nothing to read a tag from, so the method returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // After the tag check, the method returns null for every layout here.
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
    // Turns a root tag back into its layout id. An unknown tag gives 0, the same value as a null
    // tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id outside the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listed so that lookups for the base adapters' bindings resolve through this mapper's
    // dependencies.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0, "_all", stands for every variable at once; 1 and 2 are the variable names appModel
      // and model that MainActivity sets.
      sKeys.put(0, "_all");
      sKeys.put(1, "appModel");
      sKeys.put(2, "model");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_receive_0", fr.ellerio.phoenix.legacy.R.layout.fragment_receive);
      sKeys.put("layout/fragment_settings_mutual_close_0", fr.ellerio.phoenix.legacy.R.layout.fragment_settings_mutual_close);
    }
  }
}
