/*
 * Base binding type for scan_view. It only forwards the root and the field count to
 * ViewDataBinding.
 */
package fr.ellerio.phoenix.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ScanViewBinding extends ViewDataBinding {
  protected ScanViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
