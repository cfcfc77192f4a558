/*
 * Walks the receive screen's bound layout through every ReceiveState, the minimum-funding flag and
 * the Lightning connection. It checks which views are visible, what the action bar shows and
 * whether swap-in is enabled. Each check sets LiveData on the two view models and then calls idle,
 * because the binding only posts its rebind to the main looper.
 */
package fr.ellerio.phoenix.legacy

import android.view.View
import android.widget.TextView
import fr.ellerio.phoenix.legacy.databinding.FragmentReceiveBinding
import fr.ellerio.phoenix.legacy.receive.PaymentGenerationState
import fr.ellerio.phoenix.legacy.receive.ReceiveState
import fr.ellerio.phoenix.legacy.receive.ReceiveViewModel
import fr.ellerio.phoenix.legacy.receive.SwapInState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReceiveScreenTest {
  private val model = ReceiveViewModel()
  private val appModel = AppViewModel()
  private val binding = startScreen<FragmentReceiveBinding>(R.layout.fragment_receive) {
    setModel(model)
    setAppModel(appModel)
  }

  /**
   * Names the views whose visibility the state controls. The two error texts have no id, so they
   * are found by their string. info and swapInDone are the containers around qrImage and
   * swapInIcon, so it is the containers' own visibility that counts.
   */
  private val stateViews = with(binding) {
    mapOf(
      "params" to invoiceParamsLayout, "progress" to invoiceProgressBar,
      "generationError" to root.viewWithText(R.string.legacy_receive_generation_error),
      "swapInError" to root.viewWithText(R.string.legacy_receive_swap_in_error),
      "swapInDisabled" to swapInDisabledMessage, "info" to qrImage.parent as View,
      "rawInvoiceLabel" to rawInvoiceLabel, "rawInvoice" to rawInvoice, "minFunding" to minFundingPayToOpen,
      "edit" to editButton, "sep" to swapInSep, "swapInDone" to swapInIcon.parent as View,
      "swapIn" to swapInButton, "withdraw" to withdrawButton,
    )
  }

  /**
   * Both values are set before a single idle, so the one posted rebind sees them together.
   */
  private fun show(state: ReceiveState, minFunding: Boolean = false) {
    model.showMinFundingPayToOpen.value = minFunding
    model.state.value = state
    idle()
  }

  @Test
  fun `each receive state shows its own views, and the title and subtitle only while editing`() {
    // Each state lists exactly the names that must be visible, so every other view in stateViews
    // must be hidden. DONE after generation shows the edit and swap-in buttons, while DONE after
    // swap-in shows the raw invoice and the done mark instead.
    val expected = mapOf<ReceiveState, Set<String>>(
      PaymentGenerationState.EDITING_REQUEST to setOf("params"),
      PaymentGenerationState.IN_PROGRESS to setOf("progress"),
      PaymentGenerationState.DONE to setOf("info", "edit", "sep", "swapIn", "withdraw"),
      PaymentGenerationState.ERROR to setOf("generationError"),
      SwapInState.IN_PROGRESS to setOf("progress"),
      SwapInState.DONE to setOf("info", "rawInvoiceLabel", "rawInvoice", "sep", "swapInDone"),
      SwapInState.ERROR to setOf("swapInError"),
      SwapInState.DISABLED to setOf("swapInDisabled"),
    )
    val titles = mutableMapOf<ReceiveState, List<String>>()
    for ((state, views) in expected) {
      show(state)
      assertEquals("$state", views, visible(stateViews))
      // Children 0 and 1 of the action bar are read as the title and the subtitle.
      titles[state] = listOf(0, 1).map { (binding.actionBar.getChildAt(it) as TextView).text.toString() }
    }
    // remove checks the editing titles and drops them, leaving the seven other states, whose title
    // and subtitle must both be empty.
    assertEquals(listOf("Edit payment request", "Set an amount and a description"), titles.remove(PaymentGenerationState.EDITING_REQUEST))
    assertTrue(titles.values.all { it == listOf("", "") })
  }

  @Test
  fun `the minimum-funding note shows only when done and asked for`() {
    show(PaymentGenerationState.DONE, minFunding = true)
    assertEquals(View.VISIBLE, binding.minFundingPayToOpen.visibility)
    // the flag alone changes: rebinds the note
    model.showMinFundingPayToOpen.value = false
    idle()
    assertEquals(View.GONE, binding.minFundingPayToOpen.visibility)
    // The flag is true again, but the swap-in DONE state must still hide the note.
    show(SwapInState.DONE, minFunding = true)
    assertEquals(View.GONE, binding.minFundingPayToOpen.visibility)
  }

  @Test
  fun `the swap-in button is paused while Lightning is disconnected`() {
    show(PaymentGenerationState.DONE)
    assertFalse(binding.swapInButton.isEnabled)
    appModel.networkInfo.value = NetworkInfo(lightningConnected = true)
    idle()
    assertTrue(binding.swapInButton.isEnabled)
    appModel.networkInfo.value = NetworkInfo(lightningConnected = false)
    idle()
    assertFalse(binding.swapInButton.isEnabled)
  }
}
