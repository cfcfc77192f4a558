/*
 * Concrete binding for a layout with nothing to bind: it maps the root view, tags it, and tracks a
 * single dirty bit. invalidateAll sets the bit and requests a rebind, executeBindings only clears
 * it, and hasPendingBindings reports whether that has happened yet.
 */
package fr.ellerio.phoenix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * scan_view has no variables and no bound views: only its root is mapped.
 */
public class ScanViewBindingImpl extends ScanViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // dirty flags: 0x1L invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ScanViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view, the root, because the include and id tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ScanViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no observable values are watched.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        // Tags the root so the binding can later be found from its view.
        setRootTag(root);
        // Marks the binding dirty so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is reported as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all the work there is, since nothing is bound.
            mDirtyFlags = 0;
        }
    }
}
