package lt.brisarex.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeToRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    /**
     * A pull runs onRefresh, unless a load is already running.
     */
    fun onRefresh(onIsRefreshing: () -> Boolean, onRefresh: () -> Unit) {
        setOnRefreshListener {
            if (!onIsRefreshing()) onRefresh()
        }
    }
}
