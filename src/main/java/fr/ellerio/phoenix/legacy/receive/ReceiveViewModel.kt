package fr.ellerio.phoenix.legacy.receive

import androidx.lifecycle.MutableLiveData

/** A receive state is either a state of the payment request or of the swap-in address. */
interface ReceiveState

enum class PaymentGenerationState : ReceiveState {
  EDITING_REQUEST, IN_PROGRESS, DONE, ERROR
}

enum class SwapInState : ReceiveState {
  IN_PROGRESS, DONE, ERROR, DISABLED
}

class ReceiveViewModel {
  /**
   * Both enums have IN_PROGRESS, DONE and ERROR, so observers must check which enum a value
   * belongs to.
   */
  val state = MutableLiveData<ReceiveState>(PaymentGenerationState.EDITING_REQUEST)
  val showMinFundingPayToOpen = MutableLiveData(false)
}
