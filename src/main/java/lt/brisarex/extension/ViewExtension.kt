/*
 * Visibility helpers for views. Hiding uses GONE, so a hidden view takes no space, and isVisible
 * is true only for VISIBLE, not for INVISIBLE.
 */
package lt.brisarex.extension

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import lt.brisarex.typeface.TypefaceResolver

fun View.setIsVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.gone() = setIsVisible(false)

fun View.visible() = setIsVisible(true)

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * Applies the app's font in the given style.
 */
fun TextView.setTypeface(typefaceResolver: TypefaceResolver, style: Int = Typeface.NORMAL) {
    setTypeface(typefaceResolver.getTypeface(style))
}
