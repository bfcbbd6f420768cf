/*
 * Always answers the dark theme's style id.
 */
package lt.brisarex.theme

import lt.brisarex.R

class ThemeProvider {
    fun getThemeId(): Int = R.style.Theme_Dark
}
