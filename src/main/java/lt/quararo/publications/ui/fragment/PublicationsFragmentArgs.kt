/*
 * Navigation arguments of the publications screen: an optional filter written to and read from a
 * Bundle under the key "filter".
 */
package lt.quararo.publications.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import lt.brisarex.data.model.publication.PublicationsFilter

data class PublicationsFragmentArgs(val filter: PublicationsFilter? = null) : NavArgs {
    /**
     * A null filter is stored as a null value under "filter".
     */
    fun toBundle(): Bundle = bundleOf("filter" to filter)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PublicationsFragmentArgs {
            // Set before reading so the Parcelable filter is unparcelled with this class's loader;
            // an absent key gives a null filter.
            bundle.classLoader = PublicationsFragmentArgs::class.java.classLoader
            return PublicationsFragmentArgs(bundle.getParcelable("filter"))
        }
    }
}
