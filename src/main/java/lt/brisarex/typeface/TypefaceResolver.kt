package lt.brisarex.typeface

import android.graphics.Typeface

/**
 * The font the app's texts are shown in.
 */
class TypefaceResolver {
    fun getTypeface(style: Int): Typeface = Typeface.defaultFromStyle(style)
}
