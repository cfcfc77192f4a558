package fr.ellerio.phoenix.legacy.settings

import androidx.lifecycle.MutableLiveData

/** A state of a screen that closes channels: before the close, or of the close itself. */
interface ChannelsCloseBaseState

enum class PreChannelsCloseState : ChannelsCloseBaseState {
  CHECKING_CHANNELS, READY
}

enum class MutualCloseState : ChannelsCloseBaseState {
  IN_PROGRESS, DONE, ERROR
}

class MutualCloseViewModel {
  /**
   * PreChannelsCloseState and MutualCloseState share this type, so one LiveData covers both
   * phases; observers tell them apart by enum type.
   */
  val state = MutableLiveData<ChannelsCloseBaseState>(PreChannelsCloseState.CHECKING_CHANNELS)
  val addressInput = MutableLiveData("")
}
