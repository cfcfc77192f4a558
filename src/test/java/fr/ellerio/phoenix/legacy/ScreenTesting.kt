/*
 * These helpers build a data-bound layout under Robolectric and read its views. startScreen
 * inflates the layout, binds it and gives it the models. idle flushes the main looper, where
 * rebinds are posted. visible, allViews and viewWithText pick views out of the tree. Tests must
 * call idle after every LiveData change before reading any view.
 */
package fr.ellerio.phoenix.legacy

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A started screen: inflated through DataBindingUtil, observing its LiveData as a resumed owner. */
fun <T : ViewDataBinding> startScreen(layoutId: Int, setModels: T.() -> Unit): T {
  val owner = object : LifecycleOwner {
    // The owner starts RESUMED so that rebind requests are never dropped while waiting for
    // ON_START.
    override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
  }
  val binding = DataBindingUtil.inflate<T>(LayoutInflater.from(RuntimeEnvironment.getApplication()), layoutId, null, false)
  binding.setLifecycleOwner(owner)
  binding.setModels()
  idle()
  return binding
}

/** Runs the rebinds that LiveData changes have posted. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The names of the given views whose own visibility is VISIBLE. */
fun visible(views: Map<String, View>): Set<String> = views.filterValues { it.visibility == View.VISIBLE }.keys

/** This view and all the views under it. */
fun View.allViews(): Sequence<View> =
  sequenceOf(this) + ((this as? ViewGroup)?.let { (0 until it.childCount).asSequence().flatMap { i -> it.getChildAt(i).allViews() } } ?: emptySequence())

/** The one text view under this view that shows the string [id]. */
fun View.viewWithText(id: Int): View = allViews().single { it is TextView && it.text.toString() == context.getString(id) }
