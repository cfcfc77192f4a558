/*
 * Binds the receive screen's views to a ReceiveViewModel and an AppViewModel. Setting either model
 * ORs a bit into mDirtyFlags and asks for a rebind. So does a change in any of the three LiveData
 * it observes: appModel.networkInfo, model.showMinFundingPayToOpen and model.state.
 * executeBindings then takes and clears those bits and recomputes only the values whose inputs are
 * dirty. The state value drives the action bar texts and most visibilities, the min-funding flag
 * is read only when payment generation is DONE, and the network info feeds the swap-in button's
 * pause call.
 */
package fr.ellerio.phoenix.legacy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.ellerio.phoenix.android.BR;
import fr.ellerio.phoenix.legacy.R;

public class FragmentReceiveBindingImpl extends FragmentReceiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots 16 to 29; each slot here must match the index cast for
        // that view in the private constructor, or the cast fails or binds the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mask, 16);
        sViewsWithIds.put(R.id.amount_label, 17);
        sViewsWithIds.put(R.id.amount_value, 18);
        sViewsWithIds.put(R.id.amount_unit, 19);
        sViewsWithIds.put(R.id.amount_converted, 20);
        sViewsWithIds.put(R.id.desc_label, 21);
        sViewsWithIds.put(R.id.desc_value, 22);
        sViewsWithIds.put(R.id.generate_button, 23);
        sViewsWithIds.put(R.id.qr_image, 24);
        sViewsWithIds.put(R.id.copy_button, 25);
        sViewsWithIds.put(R.id.enlarge_button, 26);
        sViewsWithIds.put(R.id.share_button, 27);
        sViewsWithIds.put(R.id.swap_in_icon, 28);
        sViewsWithIds.put(R.id.swap_in_info, 29);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    /**
     * These five views are not passed to the superclass constructor, so they are held here, each
     * read from its slot in the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout swapInDoneLayout;
    @NonNull
    private final android.widget.TextView generationErrorText;
    @NonNull
    private final android.widget.TextView swapInErrorText;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout swapInInfoLayout;
    // dirty flags: 0x1L appModel.networkInfo, 0x2L model.showMinFundingPayToOpen, 0x4L model.state,
    // 0x8L model, 0x10L appModel, 0x20L invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills a 30-slot array: 16 slots (0 to 15) whose views get their tag cleared
     * below, plus the 14 id-mapped slots in sViewsWithIds.
     */
    public FragmentReceiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentReceiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local ids, matching cases 0 to 2 in onFieldChange and
        // the ids given to updateLiveDataRegistration; argument order must follow the superclass
        // constructor.
        super(bindingComponent, root, 3
            , (fr.ellerio.phoenix.legacy.utils.customviews.ActionBarView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.Spinner) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (fr.ellerio.phoenix.legacy.utils.customviews.ButtonView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (fr.ellerio.phoenix.legacy.utils.customviews.ButtonView) bindings[11]
            , (fr.ellerio.phoenix.legacy.utils.customviews.ButtonView) bindings[26]
            , (fr.ellerio.phoenix.legacy.utils.customviews.ButtonView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (fr.ellerio.phoenix.legacy.utils.customviews.ProgressTextView) bindings[3]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (fr.ellerio.phoenix.legacy.utils.customviews.ButtonView) bindings[27]
            , (fr.ellerio.phoenix.legacy.utils.customviews.ButtonView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[12]
            , (fr.ellerio.phoenix.legacy.utils.customviews.ButtonView) bindings[15]
            );
        // Every view from slots 0 to 15 gets its tag set to null once mapped; the id-mapped views
        // in slots 16 to 29 are left as they are.
        this.actionBar.setTag(null);
        this.editButton.setTag(null);
        this.invoiceParamsLayout.setTag(null);
        this.invoiceProgressBar.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.swapInDoneLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[13];
        this.swapInDoneLayout.setTag(null);
        this.generationErrorText = (android.widget.TextView) bindings[4];
        this.generationErrorText.setTag(null);
        this.swapInErrorText = (android.widget.TextView) bindings[5];
        this.swapInErrorText.setTag(null);
        this.swapInInfoLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.swapInInfoLayout.setTag(null);
        this.minFundingPayToOpen.setTag(null);
        this.rawInvoice.setTag(null);
        this.rawInvoiceLabel.setTag(null);
        this.swapInButton.setTag(null);
        this.swapInDisabledMessage.setTag(null);
        this.swapInSep.setTag(null);
        this.withdrawButton.setTag(null);
        // setRootTag links this binding to the root view, and invalidateAll schedules the first
        // full bind while no model is set yet.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x20 alone; 0x20 is in masks 0x2e, 0x2c and 0x31, so the next
     * executeBindings recomputes every value and rewrites every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including right after construction, when the field starts with
     * all 64 bits set.
     */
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
     * Returns false for ids this layout does not declare; a value of the wrong type fails the cast
     * with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((fr.ellerio.phoenix.legacy.receive.ReceiveViewModel) variable);
        }
        else if (BR.appModel == variableId) {
            setAppModel((fr.ellerio.phoenix.legacy.AppViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference before marking 0x8 so the rebind reads the new model; 0x8 is in masks
     * 0x2e and 0x2c but not 0x31, so network-derived values are left alone.
     */
    @Override
    public void setModel(@Nullable fr.ellerio.phoenix.legacy.receive.ReceiveViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is only in mask 0x31, so a new AppViewModel recomputes just the
     * lightning-disconnected flag and the swap-in button pause call.
     */
    @Override
    public void setAppModel(@Nullable fr.ellerio.phoenix.legacy.AppViewModel AppModel) {
        this.mAppModel = AppModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.appModel);
        super.requestRebind();
    }

    /**
     * Called when a LiveData registered under a local id changes; returning true makes the base
     * class schedule a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppModelNetworkInfo((fr.ellerio.phoenix.legacy.NetworkInfoLiveData) object, fieldId);
            case 1 :
                return onChangeModelShowMinFundingPayToOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelState((androidx.lifecycle.MutableLiveData<fr.ellerio.phoenix.legacy.receive.ReceiveState>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with BR._all; only that id sets bit 0x1, any other reports no
     * change.
     */
    private boolean onChangeAppModelNetworkInfo(fr.ellerio.phoenix.legacy.NetworkInfoLiveData AppModelNetworkInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is only in mask 0x2e: the state is re-read just to learn whether it is DONE, and
     * only minFundingPayToOpen's visibility is rewritten.
     */
    private boolean onChangeModelShowMinFundingPayToOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelShowMinFundingPayToOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in masks 0x2e and 0x2c, so every state-derived value and view is recomputed.
     */
    private boolean onChangeModelState(androidx.lifecycle.MutableLiveData<fr.ellerio.phoenix.legacy.receive.ReceiveState> ModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits above 0x20 are added only to the local copy, to gate later reads on results computed
     * earlier in the same pass.
     */
    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change signalled while views are
        // written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fr.ellerio.phoenix.legacy.receive.ReceiveViewModel model = mModel;
        fr.ellerio.phoenix.legacy.AppViewModel appModel = mAppModel;
        // Every derived value starts at null or false, so a missing model, LiveData or value
        // leaves all state flags false.
        androidx.lifecycle.MutableLiveData<fr.ellerio.phoenix.legacy.receive.ReceiveState> modelState = null;
        fr.ellerio.phoenix.legacy.receive.ReceiveState modelStateValue = null;
        boolean modelStateGenerationError = false;
        boolean modelStateGenerationInProgress = false;
        boolean modelStateSwapInError = false;
        boolean modelStateSwapInDisabled = false;
        boolean modelStateSwapInDone = false;
        boolean modelStateGenerationEditingRequest = false;
        boolean modelStateDone = false;
        boolean modelStateSwapInInProgress = false;
        boolean modelStateDoneOrSwapInDone = false;
        boolean modelStateInProgress = false;
        java.lang.String modelStateEditingRequestTitle = null;
        java.lang.String modelStateEditingRequestSubtitle = null;
        fr.ellerio.phoenix.legacy.NetworkInfoLiveData appModelNetworkInfo = null;
        fr.ellerio.phoenix.legacy.NetworkInfo appModelNetworkInfoValue = null;
        boolean appModelNetworkInfoValueLightningConnected = false;
        boolean appModelNetworkInfoLightningDisconnected = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelShowMinFundingPayToOpen = null;
        java.lang.Boolean modelShowMinFundingPayToOpenGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelShowMinFundingPayToOpen = false;
        boolean modelStateDoneModelShowMinFundingPayToOpen = false;

        // Mask 0x2e: model, state, min-funding or invalidate-all changed. The state LiveData is
        // re-registered under id 2 each time, so a replaced LiveData is observed instead of the
        // old one and a null one drops the registration.
        if ((dirtyFlags & 0x2eL) != 0) {



                if (model != null) {
                    // read model.state
                    modelState = model.getState();
                }
                updateLiveDataRegistration(2, modelState);


                if (modelState != null) {
                    // read model.state.getValue()
                    modelStateValue = modelState.getValue();
                }
            // Mask 0x2c leaves out bit 0x2, so a min-funding change alone skips these. They are
            // reference comparisons against PaymentGenerationState and SwapInState constants; a
            // null state makes every one false.
            if ((dirtyFlags & 0x2cL) != 0) {

                    // read (modelState) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.ERROR)
                    modelStateGenerationError = ((modelStateValue) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.ERROR));
                    // read (modelState) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.IN_PROGRESS)
                    modelStateGenerationInProgress = ((modelStateValue) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.IN_PROGRESS));
                    // read (modelState) == (fr.ellerio.phoenix.legacy.receive.SwapInState.ERROR)
                    modelStateSwapInError = ((modelStateValue) == (fr.ellerio.phoenix.legacy.receive.SwapInState.ERROR));
                    // read (modelState) == (fr.ellerio.phoenix.legacy.receive.SwapInState.DISABLED)
                    modelStateSwapInDisabled = ((modelStateValue) == (fr.ellerio.phoenix.legacy.receive.SwapInState.DISABLED));
                    // read (modelState) == (fr.ellerio.phoenix.legacy.receive.SwapInState.DONE)
                    modelStateSwapInDone = ((modelStateValue) == (fr.ellerio.phoenix.legacy.receive.SwapInState.DONE));
                    // read (modelState) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.EDITING_REQUEST)
                    modelStateGenerationEditingRequest = ((modelStateValue) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.EDITING_REQUEST));
                // Bit 0x400 marks that generation is not in progress; it gates the swap-in
                // in-progress comparison below.
                if((dirtyFlags & 0x2cL) != 0) {
                    if(modelStateGenerationInProgress) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x2cL) != 0) {
                    if(modelStateGenerationEditingRequest) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read ((modelState) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.EDITING_REQUEST)) ? (@string/legacy_receive_edit_title) : (null)
                    modelStateEditingRequestTitle = ((modelStateGenerationEditingRequest) ? (actionBar.getResources().getString(R.string.legacy_receive_edit_title)) : (null));
                    // read ((modelState) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.EDITING_REQUEST)) ? (@string/legacy_receive_edit_subtitle) : (null)
                    modelStateEditingRequestSubtitle = ((modelStateGenerationEditingRequest) ? (actionBar.getResources().getString(R.string.legacy_receive_edit_subtitle)) : (null));
            }


                // read (modelState) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.DONE)
                modelStateDone = ((modelStateValue) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.DONE));
            // Bit 0x80 marks payment generation DONE, the only case in which
            // model.showMinFundingPayToOpen is read and registered.
            if((dirtyFlags & 0x2eL) != 0) {
                if(modelStateDone) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x2cL) != 0) {
                if(modelStateDone) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Mask 0x31: network info, appModel or invalidate-all. If appModel, its LiveData or the
        // value is null, lightningConnected stays false and the disconnected flag comes out true;
        // e.g. with no AppViewModel, true is passed for swapInButton.
        if ((dirtyFlags & 0x31L) != 0) {



                if (appModel != null) {
                    // read appModel.networkInfo
                    appModelNetworkInfo = appModel.getNetworkInfo();
                }
                updateLiveDataRegistration(0, appModelNetworkInfo);


                if (appModelNetworkInfo != null) {
                    // read appModel.networkInfo.getValue()
                    appModelNetworkInfoValue = appModelNetworkInfo.getValue();
                }


                if (appModelNetworkInfoValue != null) {
                    // read appModel.networkInfo.getValue().lightningConnected
                    appModelNetworkInfoValueLightningConnected = appModelNetworkInfoValue.getLightningConnected();
                }


                // read !appModel.networkInfo.getValue().lightningConnected
                appModelNetworkInfoLightningDisconnected = !appModelNetworkInfoValueLightningConnected;
        }
        // only evaluated when the invoice generation is not in progress
        if ((dirtyFlags & 0x400L) != 0) {

                // read (modelState) == (fr.ellerio.phoenix.legacy.receive.SwapInState.IN_PROGRESS)
                modelStateSwapInInProgress = ((modelStateValue) == (fr.ellerio.phoenix.legacy.receive.SwapInState.IN_PROGRESS));
        }
        // only evaluated when the invoice generation is done
        if ((dirtyFlags & 0x80L) != 0) {



                // Registered under id 1 only while the state is DONE; in any other state this
                // block is skipped and the registration from an earlier pass stays as it was.
                if (model != null) {
                    // read model.showMinFundingPayToOpen
                    modelShowMinFundingPayToOpen = model.getShowMinFundingPayToOpen();
                }
                updateLiveDataRegistration(1, modelShowMinFundingPayToOpen);


                // safeUnbox below turns a null value into false, so DONE with no value yet keeps
                // minFundingPayToOpen hidden.
                if (modelShowMinFundingPayToOpen != null) {
                    // read model.showMinFundingPayToOpen.getValue()
                    modelShowMinFundingPayToOpenGetValue = modelShowMinFundingPayToOpen.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.showMinFundingPayToOpen.getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelShowMinFundingPayToOpen = androidx.databinding.ViewDataBinding.safeUnbox(modelShowMinFundingPayToOpenGetValue);
        }

        // Example: SwapInState.DONE gives modelStateDone false and modelStateSwapInDone true, so
        // the result is true and swapInInfoLayout and swapInSep are shown.
        if ((dirtyFlags & 0x2cL) != 0) {

                // read ((modelState) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.DONE)) ? (true) : ((modelState) == (fr.ellerio.phoenix.legacy.receive.SwapInState.DONE))
                modelStateDoneOrSwapInDone = ((modelStateDone) ? (true) : (modelStateSwapInDone));
        }
        // Reached on a min-funding change alone; when the state is not DONE the result is false
        // whatever the LiveData holds.
        if ((dirtyFlags & 0x2eL) != 0) {

                // read ((modelState) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.DONE)) ? (safeUnbox(model.showMinFundingPayToOpen.getValue())) : (false)
                modelStateDoneModelShowMinFundingPayToOpen = ((modelStateDone) ? (androidxDatabindingViewDataBindingSafeUnboxModelShowMinFundingPayToOpen) : (false));
        }
        // When generation is in progress the result is true without reading
        // modelStateSwapInInProgress, which is why that comparison ran only under 0x400; e.g.
        // SwapInState.IN_PROGRESS gives false then true, so true.
        if ((dirtyFlags & 0x2cL) != 0) {

                // read ((modelState) == (fr.ellerio.phoenix.legacy.receive.PaymentGenerationState.IN_PROGRESS)) ? (true) : ((modelState) == (fr.ellerio.phoenix.legacy.receive.SwapInState.IN_PROGRESS))
                modelStateInProgress = ((modelStateGenerationInProgress) ? (true) : (modelStateSwapInInProgress));
        }
        // batch finished
        if ((dirtyFlags & 0x2cL) != 0) {

            // Title and subtitle are the edit strings only in EDITING_REQUEST and null otherwise,
            // read through actionBar's Resources.
            this.actionBar.setSubtitle(modelStateEditingRequestSubtitle);
            this.actionBar.setTitle(modelStateEditingRequestTitle);
            // Each flag goes through BindingHelpers.booleanToVisibility; the edit, swap-in and
            // withdraw buttons share modelStateDone, and rawInvoice and its label share
            // modelStateSwapInDone.
            this.editButton.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateDone));
            this.invoiceParamsLayout.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateGenerationEditingRequest));
            this.invoiceProgressBar.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateInProgress));
            this.swapInDoneLayout.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateSwapInDone));
            this.generationErrorText.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateGenerationError));
            this.swapInErrorText.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateSwapInError));
            this.swapInInfoLayout.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateDoneOrSwapInDone));
            this.rawInvoice.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateSwapInDone));
            this.rawInvoiceLabel.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateSwapInDone));
            this.swapInButton.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateDone));
            this.swapInDisabledMessage.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateSwapInDisabled));
            this.swapInSep.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateDoneOrSwapInDone));
            this.withdrawButton.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateDone));
        }
        // Kept apart from the block above because it also depends on bit 0x2, so a min-funding
        // change rewrites this view alone.
        if ((dirtyFlags & 0x2eL) != 0) {

            this.minFundingPayToOpen.setVisibility(fr.ellerio.phoenix.legacy.utils.BindingHelpers.booleanToVisibility(modelStateDoneModelShowMinFundingPayToOpen));
        }
        // Mask 0x31 only: swapInButton's pause call follows network or appModel changes, while its
        // visibility comes from the state block above.
        if ((dirtyFlags & 0x31L) != 0) {

            fr.ellerio.phoenix.legacy.utils.BindingHelpers.isButtonsPaused(this.swapInButton, appModelNetworkInfoLightningDisconnected);
        }
    }
}
