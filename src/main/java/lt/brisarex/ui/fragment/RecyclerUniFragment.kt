/*
 * Base for list screens: the Fragment constructor supplies the layout, viewBinding binds it
 * lazily, and onViewCreated attaches a vertical LinearLayoutManager and the subclass's
 * itemsAdapter to the RecyclerView, so itemsAdapter must be ready by then.
 */
package lt.brisarex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import lt.brisarex.R
import lt.brisarex.databinding.FragmentRecyclerUniBinding
import lt.brisarex.ui.adapter.BindableUniViewAdapter

/**
 * A screen holding one bindable list under a toolbar, with pull to refresh.
 */
abstract class RecyclerUniFragment<T> : Fragment(R.layout.fragment_recycler_uni) {
    abstract val itemsAdapter: BindableUniViewAdapter<T>

    protected val viewBinding by viewBinding(FragmentRecyclerUniBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull to refresh starts off, and a subclass has to enable it to allow refreshes.
        viewBinding.swipeToRefreshLayout.isEnabled = false
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = itemsAdapter
    }
}
