/*
 * Registers the app's own binding mapper, so layout lookups through this merged mapper also reach
 * the app's layouts.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new fr.ellerio.phoenix.android.DataBinderMapperImpl());
  }
}
