/*
 * Checks under Robolectric how the app's data binding mapper resolves layouts. The app's own
 * layout and the legacy layouts it gathers must bind to their classes, a root whose tag names
 * another layout must be refused, and BR ids must convert back to names. The test sits in
 * androidx.databinding, next to DataBinderMapperImpl.
 */
package androidx.databinding

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import fr.ellerio.phoenix.android.BR
import fr.ellerio.phoenix.android.R
import fr.ellerio.phoenix.android.databinding.ScanViewBindingImpl
import fr.ellerio.phoenix.legacy.databinding.FragmentReceiveBindingImpl
import fr.ellerio.phoenix.legacy.databinding.FragmentSettingsMutualCloseBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's mapper, merged with the mappers it collects, as DataBindingUtil uses it. */
@RunWith(RobolectricTestRunner::class)
class AppBindingMapperTest {
  private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
  /**
   * A separate instance, used to call getDataBinder and convertBrIdToString directly rather than
   * through DataBindingUtil.
   */
  private val mapper = DataBinderMapperImpl()

  @Test
  fun `the app layout and the collected legacy layouts bind to their classes`() {
    // inflate takes the layout id as given, while bind below must find the layout from the root's
    // tag.
    assertTrue(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.scan_view, null, false) is ScanViewBindingImpl)
    // bind() finds the layout from the root's tag: the legacy tags are known only through collectDependencies
    assertTrue(DataBindingUtil.bind<ViewDataBinding>(inflater.inflate(R.layout.fragment_receive, null)) is FragmentReceiveBindingImpl)
    assertTrue(DataBindingUtil.bind<ViewDataBinding>(inflater.inflate(R.layout.fragment_settings_mutual_close, null)) is FragmentSettingsMutualCloseBindingImpl)
  }

  @Test
  fun `a root whose tag does not match its layout is refused`() {
    val scanView = inflater.inflate(R.layout.scan_view, null)
    // Names another layout on purpose, so the tag and the requested layout disagree.
    scanView.tag = "layout/fragment_receive_0"
    val error = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, scanView, R.layout.scan_view) }
    assertEquals("The tag for scan_view is invalid. Received: layout/fragment_receive_0", error.message)
    // A tag of one layout paired with the id of a third layout is refused as well.
    assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, scanView, R.layout.fragment_settings_mutual_close) }
    scanView.tag = "layout/scan_view_1"
    // A tag naming no known layout variant makes bind throw too.
    assertThrows(IllegalArgumentException::class.java) { DataBindingUtil.bind<ViewDataBinding>(scanView) }
  }

  @Test
  fun `BR ids map to their names`() {
    // An id the mapper does not know gives null rather than an exception.
    assertEquals(listOf("_all", "appModel", "model", null), listOf(BR._all, BR.appModel, BR.model, 3).map { mapper.convertBrIdToString(it) })
  }
}
