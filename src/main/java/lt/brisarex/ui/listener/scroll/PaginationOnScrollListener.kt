package lt.brisarex.ui.listener.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the last row shows, unless a load runs or no page is left.
 */
class PaginationOnScrollListener(
    private val onLoading: () -> Boolean,
    private val onHasNext: () -> Boolean,
    private val onNext: () -> Unit
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = layoutManager.itemCount
        if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() == itemCount - 1 &&
            !onLoading() && onHasNext()
        ) {
            onNext()
        }
    }
}
