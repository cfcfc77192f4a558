/*
 * Builds its two TextViews in code. Property initializers run in order, so title is added before
 * subtitle, and init then makes the layout vertical, which puts the title above.
 */
package fr.ellerio.phoenix.legacy.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A screen's title over its subtitle. */
class ActionBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  private val title = TextView(context).also { addView(it) }
  private val subtitle = TextView(context).also { addView(it) }

  init {
    orientation = VERTICAL
  }

  fun setTitle(text: String?) {
    title.text = text
  }

  fun setSubtitle(text: String?) {
    subtitle.text = text
  }
}
