/*
 * Holds the rows as ViewType entries. setItems replaces them all and redraws; addItems appends and
 * announces only the new range, so a list can grow without rebinding the rows already shown.
 */
package lt.brisarex.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lt.brisarex.data.model.view.BindableViewType
import lt.brisarex.ui.view.BindableView

/**
 * One list of rows of several kinds: viewTypeCreate makes the view of a kind, and each row with a
 * model is bound to it.
 */
class BindableUniViewAdapter<T>(
    private val viewTypeCreate: (parent: ViewGroup, viewType: Int) -> BindableView<T>
) : RecyclerView.Adapter<BindableUniViewAdapter.ViewHolder<T>>() {

    data class ViewType<T>(val model: T?, val type: BindableViewType = BindableViewType.Item)

    class ViewHolder<T>(val view: BindableView<T>) : RecyclerView.ViewHolder(view)

    private val items = mutableListOf<ViewType<T>>()

    fun setItems(items: List<ViewType<T>>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun addItems(items: List<ViewType<T>>) {
        val start = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    override fun getItemCount() = items.size

    /**
     * The row kind's int value is the view type passed to viewTypeCreate; for example, a Header
     * row asks for type 1.
     */
    override fun getItemViewType(position: Int) = items[position].type.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        viewTypeCreate(parent, viewType).apply {
            // Rows fill the list's width and size their own height.
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
    )

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        // A null model skips bind, leaving the view as it last was; the position is passed along
        // with the model.
        items[position].model?.let { holder.view.bind(it, position) }
    }
}
