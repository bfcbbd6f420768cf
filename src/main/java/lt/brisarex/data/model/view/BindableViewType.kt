package lt.brisarex.data.model.view

/**
 * The row kinds of a bindable list; value is the adapter's view type.
 */
enum class BindableViewType(val value: Int) {
    Item(0),
    Header(1),
    Filter(2),
    EmptyList(3)
}
