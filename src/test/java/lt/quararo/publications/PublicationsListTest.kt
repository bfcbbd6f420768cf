/*
 * Hosts the publications navigation graph alone in a bare activity and checks paging, the empty
 * view, sorting and a failed reload. Rows 0 and 1 are a header and the filter row, so publications
 * start at adapter position 2. launch() must run before any helper, since they read the lateinit
 * views it sets. A pull is simulated by setting the spinner and calling the layout's refresh
 * listener directly.
 */
package lt.quararo.publications

import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import lt.AppTest
import lt.brisarex.data.model.publication.PublicationsFilter
import lt.brisarex.ui.view.BindableFilterView
import lt.brisarex.ui.view.BindableHeaderView
import lt.brisarex.ui.view.EmptyListView
import lt.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class PublicationsListTest : AppTest() {
    /**
     * Set only by launch(); any helper used before it throws.
     */
    private lateinit var list: RecyclerView
    private lateinit var swipe: SwipeRefreshLayout

    private fun launch(filter: PublicationsFilter? = null) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The filter reaches the first screen as the "filter" argument; null gives the unfiltered
        // list.
        val host = NavHostFragment.create(R.navigation.publications_navigation_graph, bundleOf("filter" to filter))
        // commitNow adds the fragment synchronously, so its views can be found on the next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        list = activity.findViewById(R.id.recyclerView)
        swipe = activity.findViewById(R.id.swipeToRefreshLayout)
    }

    private fun count() = list.adapter!!.itemCount

    /**
     * Throws if that position has no laid-out view holder, which is why some waits check for a
     * holder before calling it.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * The safe casts turn an unexpected row into the string "null", which matches no title, so a
     * wait on it simply keeps waiting.
     */
    private fun firstTitle() = ((row(2) as? android.view.ViewGroup)?.getChildAt(0) as? TextView)?.text.toString()

    /**
     * Counts single-publication paths too, since only the prefix is checked.
     */
    private fun publicationRequests() = server.requests.count { it.startsWith("/publications") }

    /**
     * What a pull does: the spinner shows and the listener runs.
     */
    private fun pull() = swipe.also { it.isRefreshing = true }.let { SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(swipe).let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() } }

    @Test
    fun pagesAppendUpToTheLastAndPullReloads() {
        launch()
        // 12 = header + filter row + the ten publications of page 1.
        waitFor { count() == 12 }
        assertTrue(row(0) is BindableHeaderView<*>)
        assertTrue(row(1) is BindableFilterView<*>)
        waitFor { firstTitle() == "Pikčiurnienė" }

        list.scrollToPosition(11)
        // Each scroll to the end appends one more page of ten: 22, then 32.
        waitFor { count() == 22 }
        list.scrollToPosition(21)
        waitFor { count() == 32 }
        list.scrollToPosition(31)
        // Three publication requests mean no fourth page was asked for after the last one.
        waitFor { !swipe.isRefreshing && publicationRequests() == 3 }
        // Lets real time pass so that a late extra load would have the chance to show up before
        // the counts below are checked.
        Thread.sleep(300)
        waitFor { true }
        assertEquals(3, publicationRequests())
        assertEquals(32, count())

        pull()
        // A pull drops the appended pages and reloads from page 1 alone.
        waitFor { count() == 12 }
        assertEquals("/publications?page=1", server.requests.last())
    }

    @Test
    fun emptyResultShowsTheEmptyView() {
        launch(PublicationsFilter(language = "9"))
        // 3 = header + filter row + the empty view; the holder check keeps row(2) from throwing.
        waitFor { count() == 3 && list.findViewHolderForAdapterPosition(2) != null }
        val empty = row(2) as EmptyListView<*>
        assertEquals("Nieko nerasta", (empty.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun sortChangeReloadsInThatOrder() {
        launch()
        waitFor { count() == 12 && list.findViewHolderForAdapterPosition(1) != null }
        (row(1) as BindableFilterView<*>).let { filterRow ->
            val sorts = filterRow.getChildAt(0) as android.view.ViewGroup
            // The sort buttons are found by tag, not by their text.
            sorts.children.first { it.tag == "title" }.performClick()
            waitFor { firstTitle() == "Altorių šešėly" }
            assertTrue((sorts.children.first { it.tag == "title" } as RadioButton).isChecked)
        }
        // The sort is sent as a query parameter, with paging restarted at page 1.
        assertEquals("/publications?page=1&sort=title", server.requests.last())
    }

    @Test
    fun serverErrorKeepsTheListAndStopsTheSpinner() {
        launch()
        waitFor { count() == 12 && !swipe.isRefreshing }
        // With the server stopped the reload fails, yet the twelve rows already shown must stay
        // and the spinner must stop.
        server.stop()
        pull()
        waitFor { !swipe.isRefreshing }
        assertEquals(12, count())
    }
}
