/*
 * Base row for bindable lists: a vertical LinearLayout that gives subclasses an inflater and a
 * Koin-injected typefaceResolver, with a bind that ignores the model unless overridden.
 */
package lt.brisarex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import lt.brisarex.typeface.TypefaceResolver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A row of a bindable list (BindableUniViewAdapter): it shows the model given to bind.
 */
abstract class BindableView<T>(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), KoinComponent {
    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Resolved lazily from Koin on first access, so Koin must be started before then.
     */
    val typefaceResolver: TypefaceResolver by inject()

    init {
        orientation = VERTICAL
    }

    open fun bind(model: T, position: Int) = Unit
}
