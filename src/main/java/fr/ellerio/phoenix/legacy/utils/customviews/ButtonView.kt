/*
 * Adds nothing to Button; it is the type that BindingHelpers' button methods take.
 */
package fr.ellerio.phoenix.legacy.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class ButtonView(context: Context, attrs: AttributeSet?) : Button(context, attrs)
