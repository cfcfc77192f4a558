/*
 * Binds the mutual-close settings screen to a MutualCloseViewModel, with two-way binding on the
 * address field. Setting the model, or a change in model.addressInput or model.state, ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings reads the dirty inputs, shows the views
 * for the current state and fills the address field. Text typed by the user flows back through an
 * inverse listener into model.addressInput, which marks the address bit and leads to the next
 * pass.
 */
package fr.ellerio.phoenix.legacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.ellerio.phoenix.android.BR;
import fr.ellerio.phoenix.legacy.R;

public class FragmentSettingsMutualCloseBindingImpl extends FragmentSettingsMutualCloseBinding  {

    /**
     * No included layouts; only the action bar and channels_state views are found by id, in slots
     * 9 and 10 of the 11-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 9);
        sViewsWithIds.put(R.id.channels_state, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The root layout and checking progress view are not passed to the superclass constructor, so
     * they are held here.
     */
    @NonNull
    private final fr.ellerio.phoenix.legacy.utils.customviews.ProgressTextView checkingChannelsProgress;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mutualCloseAddressInputTextListener = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change once the watcher is installed under invalidate-all. The text
        // reaches model.addressInput only when both the model and that LiveData are non-null;
        // otherwise the edit is dropped and the model keeps its old value.
        @Override
        public void onChange() {
            // Inverse of model.addressInput.getValue()
            //         is model.addressInput.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mutualCloseAddressInput);
            // localize variables for thread safety
            // model.addressInput.setValue((java.lang.String) callbackArg_0)
            androidx.lifecycle.MutableLiveData<java.lang.String> modelAddressInput = null;
            // model
            fr.ellerio.phoenix.legacy.settings.MutualCloseViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.addressInput != null
            boolean modelAddressInputJavaLangObjectNull = false;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                // model.addressInput
                modelAddressInput = model.getAddressInput();

                // model.addressInput != null
                modelAddressInputJavaLangObjectNull = (modelAddressInput) != (null);
                if (modelAddressInputJavaLangObjectNull) {




                    // Setting the value makes the observer report a change on local id 0, which
                    // sets bit 0x1 and rebinds; TextViewBindingAdapter.setText then finds the same
                    // text and leaves the field alone, which ends the loop.
                    modelAddressInput.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags: 0x1L model.addressInput, 0x2L model.state, 0x4L model, 0x8L invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Slots 0 to 8 are the views whose tags the constructor clears; 9 and 10 come from
     * sViewsWithIds.
     */
    public FragmentSettingsMutualCloseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsMutualCloseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local ids, 0 for addressInput and 1 for state; each
        // bindings index must match its view's slot or the cast fails.
        super(bindingComponent, root, 2
            , (fr.ellerio.phoenix.legacy.utils.customviews.ActionBarView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (fr.ellerio.phoenix.legacy.utils.customviews.ButtonView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (fr.ellerio.phoenix.legacy.utils.customviews.ProgressTextView) bindings[7]
            );
        // Tags of views from slots 0 to 8 are set to null once mapped; actionBar and channelsState
        // keep theirs.
        this.instructions.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkingChannelsProgress = (fr.ellerio.phoenix.legacy.utils.customviews.ProgressTextView) bindings[1];
        this.checkingChannelsProgress.setTag(null);
        this.mutualCloseAddressInput.setTag(null);
        this.mutualCloseAddressLayout.setTag(null);
        this.mutualConfirmButton.setTag(null);
        this.mutualDone.setTag(null);
        this.mutualError.setTag(null);
        this.mutualInProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x8, which is in masks 0xd and 0xe and alone gates the text watcher, so every
     * value is recomputed and the watcher is set again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.model is accepted and any other id returns false; a value that is not a
     * MutualCloseViewModel fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((fr.ellerio.phoenix.legacy.settings.MutualCloseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in masks 0xd and 0xe, so a new model re-reads and registers both LiveData and
     * rewrites every view, but does not reinstall the watcher.
     */
    @Override
    public void setModel(@Nullable fr.ellerio.phoenix.legacy.settings.MutualCloseViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Local id 0 is model.addressInput and id 1 is model.state, matching
     * updateLiveDataRegistration below; other ids are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelAddressInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelState((androidx.lifecycle.MutableLiveData<fr.ellerio.phoenix.legacy.settings.ChannelsCloseBaseState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, the id LiveData changes arrive with, sets bit 0x1; that bit is only in mask
     * 0xd, so state-driven views are left untouched.
     */
    private boolean onChangeModelAddressInput(androidx.lifecycle.MutableLiveData<java.lang.String> ModelAddressInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is only in mask 0xe, so a state change leaves the address text and the enableOrFade
     * call alone.
     */
    private boolean onChangeModelState(androidx.lifecycle.MutableLiveData<fr.ellerio.phoenix.legacy.settings.ChannelsCloseBaseState> ModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, then recomputes only the groups whose mask
     * has a set bit.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fr.ellerio.phoenix.legacy.settings.MutualCloseViewModel model = mModel;
        java.lang.String modelAddressInputValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelAddressInput = null;
        boolean modelShowConfirmButton = false;
        boolean modelStateInProgress = false;
        boolean modelStateChecking = false;
        boolean modelStateDone = false;
        androidx.lifecycle.MutableLiveData<fr.ellerio.phoenix.legacy.settings.ChannelsCloseBaseState> modelState = null;
        fr.ellerio.phoenix.legacy.settings.ChannelsCloseBaseState modelStateValue = null;
        boolean modelStateReady = false;
        boolean modelStateError = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd: address, model or invalidate-all. The confirm flag is true only for a
            // non-empty string: null counts as length 0, so null and "" give false while "x" gives
            // 1 > 0, true.
            if ((dirtyFlags & 0xdL) != 0) {



                    if (model != null) {
                        // read model.addressInput
                        modelAddressInput = model.getAddressInput();
                    }
                    updateLiveDataRegistration(0, modelAddressInput);


                    if (modelAddressInput != null) {
                        // read model.addressInput.getValue()
                        modelAddressInputValue = modelAddressInput.getValue();
                    }


                    // read (model.addressInput.getValue().length()) > (0)
                    modelShowConfirmButton = ((modelAddressInputValue != null ? modelAddressInputValue.length() : 0)) > (0);
            }
            // Mask 0xe: state, model or invalidate-all. Each flag is a reference comparison with
            // one MutualCloseState or PreChannelsCloseState constant; a null model, LiveData or
            // value leaves all five false and hides every state view.
            if ((dirtyFlags & 0xeL) != 0) {



                    if (model != null) {
                        // read model.state
                        modelState = model.getState();
                    }
                    updateLiveDataRegistration(1, modelState);


                    if (modelState != null) {
                        // read model.state.getValue()
                        modelStateValue = modelState.getValue();
                    }


                    // read (modelState) == (fr.ellerio.phoenix.legacy.settings.MutualCloseState.DONE)
                    modelStateDone = ((modelStateValue) == (fr.ellerio.phoenix.legacy.settings.MutualCloseState.DONE));
                    // read (modelState) == (fr.ellerio.phoenix.legacy.settings.PreChannelsCloseState.READY)
                    modelStateReady = ((modelStateValue) == (fr.ellerio.phoenix.legacy.settings.PreChannelsCloseState.READY));
                    // read (modelState) == (fr.ellerio.phoenix.legacy.settings.PreChannelsCloseState.CHECKING_CHANNELS)
                    modelStateChecking = ((modelStateValue) == (fr.ellerio.phoenix.legacy.settings.PreChannelsCloseState.CHECKING_CHANNELS));
                    // read (modelState) == (fr.ellerio.phoenix.legacy.settings.MutualCloseState.ERROR)
                    modelStateError = ((modelStateValue) == (fr.ellerio.phoenix.legacy.settings.MutualCloseState.ERROR));
                    // read (modelState) == (fr.ellerio.phoenix.legacy.settings.MutualCloseState.IN_PROGRESS)
                    modelStateInProgress = ((modelStateValue) == (fr.ellerio.phoenix.legacy.settings.MutualCloseState.IN_PROGRESS));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // The address field's layout and the confirm button are shown only in READY, and the
            // field is disabled outside it; e.g. in IN_PROGRESS, mutualInProgress is the only view
            // set visible here.
            this.instructions.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateReady));
            this.checkingChannelsProgress.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateChecking));
            this.mutualCloseAddressInput.setEnabled(modelStateReady);
            this.mutualCloseAddressLayout.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateReady));
            this.mutualConfirmButton.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateReady));
            this.mutualDone.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateDone));
            this.mutualError.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateError));
            this.mutualInProgress.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateInProgress));
        }
        // enableOrFade gets the non-empty flag apart from the READY visibility above, so typing
        // updates the confirm button without touching the state views.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mutualCloseAddressInput, modelAddressInputValue);
            fr.ellerio.phoenix.legacy.utils.BindingHelpers.enableOrFade(this.mutualConfirmButton, modelShowConfirmButton);
        }
        // Runs only under invalidate-all; typed text flows back through
        // mutualCloseAddressInputTextListener, and the three null callbacks attach no other text
        // hooks.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mutualCloseAddressInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mutualCloseAddressInputTextListener);
        }
    }
}
