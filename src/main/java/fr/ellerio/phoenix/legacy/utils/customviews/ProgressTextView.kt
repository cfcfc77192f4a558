package fr.ellerio.phoenix.legacy.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A message telling that some work is in progress. */
class ProgressTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
