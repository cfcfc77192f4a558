/*
 * Gives the mutual-close settings screen typed references to its views and to the one
 * MutualCloseViewModel its layout reads. The subclass FragmentSettingsMutualCloseBindingImpl fills
 * these final fields once, through the constructor, when fragment_settings_mutual_close is bound.
 */
package fr.ellerio.phoenix.legacy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.ellerio.phoenix.legacy.settings.MutualCloseViewModel;
import fr.ellerio.phoenix.legacy.utils.customviews.ActionBarView;
import fr.ellerio.phoenix.legacy.utils.customviews.ButtonView;
import fr.ellerio.phoenix.legacy.utils.customviews.ProgressTextView;

public abstract class FragmentSettingsMutualCloseBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView channelsState;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final TextInputEditText mutualCloseAddressInput;

  /**
   * On a Material TextInputLayout the hint and the error are set, while the typed text itself
   * lives in a TextInputEditText such as mutualCloseAddressInput.
   */
  @NonNull
  public final TextInputLayout mutualCloseAddressLayout;

  @NonNull
  public final ButtonView mutualConfirmButton;

  @NonNull
  public final TextView mutualDone;

  @NonNull
  public final TextView mutualError;

  /**
   * A ProgressTextView, so it shows a message rather than a progress value.
   */
  @NonNull
  public final ProgressTextView mutualInProgress;

  /**
   * Null until setModel is called; once set, the model's state starts at CHECKING_CHANNELS.
   */
  @Nullable
  protected MutualCloseViewModel mModel;

  protected FragmentSettingsMutualCloseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarView actionBar, TextView channelsState, TextView instructions,
      TextInputEditText mutualCloseAddressInput, TextInputLayout mutualCloseAddressLayout,
      ButtonView mutualConfirmButton, TextView mutualDone, TextView mutualError,
      ProgressTextView mutualInProgress) {
    // Must come first; hands the root view, the binding component and the count of observed fields
    // to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.channelsState = channelsState;
    this.instructions = instructions;
    this.mutualCloseAddressInput = mutualCloseAddressInput;
    this.mutualCloseAddressLayout = mutualCloseAddressLayout;
    this.mutualConfirmButton = mutualConfirmButton;
    this.mutualDone = mutualDone;
    this.mutualError = mutualError;
    this.mutualInProgress = mutualInProgress;
  }

  public abstract void setModel(@Nullable MutualCloseViewModel model);
}
