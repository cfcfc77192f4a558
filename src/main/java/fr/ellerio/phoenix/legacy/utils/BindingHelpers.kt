/*
 * Static helpers for data-binding expressions; @JvmStatic makes each a true static method that
 * Java code calls on the class.
 */
package fr.ellerio.phoenix.legacy.utils

import android.view.View
import fr.ellerio.phoenix.legacy.utils.customviews.ButtonView

object BindingHelpers {
  /**
   * false gives GONE, so the hidden view also gives up its space in the layout.
   */
  @JvmStatic
  fun booleanToVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

  /** A paused button cannot be pressed. */
  @JvmStatic
  fun isButtonsPaused(button: ButtonView, paused: Boolean) {
    button.isEnabled = !paused
  }

  /** A disabled button is faded. */
  @JvmStatic
  fun enableOrFade(button: ButtonView, enable: Boolean) {
    button.isEnabled = enable
    button.alpha = if (enable) 1f else 0.3f
  }
}
