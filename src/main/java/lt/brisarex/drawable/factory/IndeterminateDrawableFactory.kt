package lt.brisarex.drawable.factory

import android.content.Context
import android.graphics.drawable.Drawable
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import lt.brisarex.R

/**
 * A small spinning circle, shown as a button's icon while its request runs.
 */
object IndeterminateDrawableFactory {
    fun create(context: Context): Drawable = IndeterminateDrawable.createCircularDrawable(
        context,
        CircularProgressIndicatorSpec(context, null, 0, R.style.Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall)
    )
}
