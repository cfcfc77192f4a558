/*
 * Gives the receive screen's code typed, non-null references to every view of its layout and to
 * the two models that layout reads. The concrete subclass, FragmentReceiveBindingImpl, hands each
 * view to the constructor once, when the layout is bound, and implements the model setters.
 * DataBindingUtil.bind returns that subclass for fragment_receive, as the mapper test checks. Code
 * that needs a view reads its field here instead of searching the view tree.
 */
package fr.ellerio.phoenix.legacy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import fr.ellerio.phoenix.legacy.AppViewModel;
import fr.ellerio.phoenix.legacy.receive.ReceiveViewModel;
import fr.ellerio.phoenix.legacy.utils.customviews.ActionBarView;
import fr.ellerio.phoenix.legacy.utils.customviews.ButtonView;
import fr.ellerio.phoenix.legacy.utils.customviews.ProgressTextView;

/**
 * Abstract because it declares only fields and setter signatures; finding the views and pushing
 * model values into them is the subclass's work.
 */
public abstract class FragmentReceiveBinding extends ViewDataBinding {
  /**
   * Its texts are set with setTitle and setSubtitle; ActionBarView stacks them vertically.
   */
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView amountConverted;

  @NonNull
  public final TextView amountLabel;

  /**
   * A Spinner, so the chosen unit comes from its selection, not from typed text.
   */
  @NonNull
  public final Spinner amountUnit;

  @NonNull
  public final TextInputEditText amountValue;

  /**
   * ButtonView is a plain Button, so BindingHelpers.enableOrFade and isButtonsPaused accept it and
   * every other ButtonView field below.
   */
  @NonNull
  public final ButtonView copyButton;

  @NonNull
  public final TextView descLabel;

  @NonNull
  public final TextInputEditText descValue;

  @NonNull
  public final ButtonView editButton;

  @NonNull
  public final ButtonView enlargeButton;

  @NonNull
  public final ButtonView generateButton;

  @NonNull
  public final ConstraintLayout invoiceParamsLayout;

  /**
   * Despite the name this is a ProgressTextView, which is a TextView: it carries a message, not a
   * progress value.
   */
  @NonNull
  public final ProgressTextView invoiceProgressBar;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView minFundingPayToOpen;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView rawInvoice;

  @NonNull
  public final TextView rawInvoiceLabel;

  @NonNull
  public final ButtonView shareButton;

  @NonNull
  public final ButtonView swapInButton;

  @NonNull
  public final TextView swapInDisabledMessage;

  @NonNull
  public final ImageView swapInIcon;

  @NonNull
  public final TextView swapInInfo;

  @NonNull
  public final View swapInSep;

  @NonNull
  public final ButtonView withdrawButton;

  /**
   * Null until setModel stores a ReceiveViewModel, so the subclass must cope with binding before a
   * model exists.
   */
  @Nullable
  protected ReceiveViewModel mModel;

  /**
   * Set independently of mModel through setAppModel, so either model may be present without the
   * other.
   */
  @Nullable
  protected AppViewModel mAppModel;

  protected FragmentReceiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionBar, TextView amountConverted, TextView amountLabel, Spinner amountUnit,
      TextInputEditText amountValue, ButtonView copyButton, TextView descLabel,
      TextInputEditText descValue, ButtonView editButton, ButtonView enlargeButton,
      ButtonView generateButton, ConstraintLayout invoiceParamsLayout,
      ProgressTextView invoiceProgressBar, View mask, TextView minFundingPayToOpen,
      ImageView qrImage, TextView rawInvoice, TextView rawInvoiceLabel, ButtonView shareButton,
      ButtonView swapInButton, TextView swapInDisabledMessage, ImageView swapInIcon,
      TextView swapInInfo, View swapInSep, ButtonView withdrawButton) {
    // Must come first; ViewDataBinding keeps the root view and the binding component, and sizes
    // its tracking of observed fields from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.amountConverted = amountConverted;
    this.amountLabel = amountLabel;
    this.amountUnit = amountUnit;
    this.amountValue = amountValue;
    this.copyButton = copyButton;
    this.descLabel = descLabel;
    this.descValue = descValue;
    this.editButton = editButton;
    this.enlargeButton = enlargeButton;
    this.generateButton = generateButton;
    this.invoiceParamsLayout = invoiceParamsLayout;
    this.invoiceProgressBar = invoiceProgressBar;
    this.mask = mask;
    this.minFundingPayToOpen = minFundingPayToOpen;
    this.qrImage = qrImage;
    this.rawInvoice = rawInvoice;
    this.rawInvoiceLabel = rawInvoiceLabel;
    this.shareButton = shareButton;
    this.swapInButton = swapInButton;
    this.swapInDisabledMessage = swapInDisabledMessage;
    this.swapInIcon = swapInIcon;
    this.swapInInfo = swapInInfo;
    this.swapInSep = swapInSep;
    this.withdrawButton = withdrawButton;
  }

  /**
   * Accepts null so a model can be detached; the BR id model names this variable.
   */
  public abstract void setModel(@Nullable ReceiveViewModel model);

  /**
   * Independent of setModel; the BR id appModel names this variable.
   */
  public abstract void setAppModel(@Nullable AppViewModel appModel);
}
