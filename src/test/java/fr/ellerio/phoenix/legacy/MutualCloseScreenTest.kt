/*
 * Drives the mutual-close screen through its view model under Robolectric and checks which views
 * it shows. The binding is inflated with the model set on it. Changes to the model's state or
 * address reach the views only after idle() lets pending work run, while text typed into the field
 * reaches the model at once.
 */
package fr.ellerio.phoenix.legacy

import fr.ellerio.phoenix.legacy.databinding.FragmentSettingsMutualCloseBinding
import fr.ellerio.phoenix.legacy.settings.ChannelsCloseBaseState
import fr.ellerio.phoenix.legacy.settings.MutualCloseState
import fr.ellerio.phoenix.legacy.settings.MutualCloseViewModel
import fr.ellerio.phoenix.legacy.settings.PreChannelsCloseState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MutualCloseScreenTest {
  private val model = MutualCloseViewModel()
  private val binding = startScreen<FragmentSettingsMutualCloseBinding>(R.layout.fragment_settings_mutual_close) {
    setModel(model)
  }

  @Test
  fun `each state shows its own views and the address is editable only when ready`() {
    // Names each view so a failure reports which one differs. The checking view is found by its
    // text.
    val views = with(binding) {
      mapOf(
        "checking" to root.viewWithText(R.string.legacy_mutualclose_checking),
        "instructions" to instructions, "address" to mutualCloseAddressLayout, "confirm" to mutualConfirmButton,
        "done" to mutualDone, "error" to mutualError, "inProgress" to mutualInProgress,
      )
    }
    val expected = mapOf<ChannelsCloseBaseState, Set<String>>(
      PreChannelsCloseState.CHECKING_CHANNELS to setOf("checking"),
      PreChannelsCloseState.READY to setOf("instructions", "address", "confirm"),
      MutualCloseState.IN_PROGRESS to setOf("inProgress"),
      MutualCloseState.DONE to setOf("done"),
      MutualCloseState.ERROR to setOf("error"),
    )
    // Each state's expected set must list every shown view, since visible(views) is compared as a
    // whole.
    for ((state, shown) in expected) {
      model.state.value = state
      // Lets the binding apply the new state before visibility is read.
      idle()
      // The state in the message names which round failed.
      assertEquals("$state", shown, visible(views))
      assertEquals("$state", state == PreChannelsCloseState.READY, binding.mutualCloseAddressInput.isEnabled)
    }
  }

  @Test
  fun `the typed address goes back to the model and the confirm button is faded while it is empty`() {
    model.state.value = PreChannelsCloseState.READY
    idle()
    val confirm = binding.mutualConfirmButton
    assertFalse(confirm.isEnabled)
    // 0.3 is the faded alpha while the address is empty, and 1 once it is filled.
    assertEquals(0.3f, confirm.alpha)

    binding.mutualCloseAddressInput.setText("tb1qw508d6qejxtdg4y5r3zarvary0c5xw7kxpjzsx")
    // Checked before idle(): typing updates the model straight away, but the button only changes
    // after idle.
    assertEquals("tb1qw508d6qejxtdg4y5r3zarvary0c5xw7kxpjzsx", model.addressInput.value)
    idle()
    assertTrue(confirm.isEnabled)
    assertEquals(1f, confirm.alpha)

    // The other direction: clearing the model empties the field and fades the button again.
    model.addressInput.value = ""
    idle()
    assertEquals("", binding.mutualCloseAddressInput.text.toString())
    assertFalse(confirm.isEnabled)
    assertEquals(0.3f, confirm.alpha)
  }
}
