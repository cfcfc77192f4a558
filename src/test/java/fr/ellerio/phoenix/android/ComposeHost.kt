/*
 * Test helpers that compose content in a real ComposeView under Robolectric and read back what it
 * shows. compose builds an Activity, attaches lifecycle and saved-state owners, sets the content
 * and idles the main looper, so composition, layout and drawing have run. nodes, texts and
 * boundsOf then read the unmerged semantics tree, px converts dp with the view's density, and
 * CountEmitted counts the layout nodes a piece of content emits.
 */
package fr.ellerio.phoenix.android

import android.app.Activity
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The lifecycle and saved-state owners a ComposeView needs in a plain Activity. */
private class HostOwner : SavedStateRegistryOwner {
    /**
     * createUnsafe skips the main-thread checks that the usual registry makes.
     */
    private val registry = LifecycleRegistry.createUnsafe(this)
    private val controller = SavedStateRegistryController.create(this)
    override val lifecycle: Lifecycle get() = registry
    override val savedStateRegistry: SavedStateRegistry get() = controller.savedStateRegistry

    init {
        // Must run while the lifecycle is still INITIALIZED, so before the state change below;
        // null means there is no saved state to restore.
        controller.performRestore(null)
        registry.currentState = Lifecycle.State.RESUMED
    }
}

/** Composes [content] in a ComposeView shown by an Activity, laid out and drawn. */
fun compose(content: @Composable () -> Unit): ComposeView {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val owner = HostOwner()
    val view = ComposeView(activity).apply {
        // A plain Activity is not a LifecycleOwner, so without these owners ComposeView would find
        // none in its view tree and fail when attached.
        setViewTreeLifecycleOwner(owner)
        setViewTreeSavedStateRegistryOwner(owner)
        setContent(content)
    }
    activity.setContentView(view)
    // Runs everything posted to the main thread, so the frame has been composed, measured and
    // drawn before tests read it.
    shadowOf(Looper.getMainLooper()).idle()
    return view
}

/** Every node of the unmerged semantics tree, depth first. */
fun ComposeView.nodes(): List<SemanticsNode> {
    // Once content is set, the first child is the Compose root, which implements ViewRootForTest;
    // the unmerged tree keeps each Text as its own node.
    val root = (getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
    fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
    return walk(root)
}

/** The texts shown, in tree order. */
fun ComposeView.texts(): List<String> =
    nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Bounds in the root of the node showing [text]. */
fun ComposeView.boundsOf(text: String): Rect =
    nodes().single { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.boundsInRoot

/**
 * At a density of 2, 24.dp gives 48 px.
 */
fun ComposeView.px(dp: Dp): Float = with(Density(context)) { dp.toPx() }

/** Composes [content] under a layout that reports how many nodes it emitted. */
@Composable
fun CountEmitted(onCount: (Int) -> Unit, content: @Composable () -> Unit) {
    // measurables are the direct layout children that content emitted; the count is reported on
    // every measure pass, and the layout takes no space and places nothing.
    Layout(content) { measurables, _ ->
        onCount(measurables.size)
        layout(0, 0) {}
    }
}
