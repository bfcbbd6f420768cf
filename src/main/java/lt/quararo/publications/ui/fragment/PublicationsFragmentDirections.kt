/*
 * Builds the navigation actions that leave the publications screen: to one publication, to search,
 * and to the filter screen. Actions with arguments carry them in a Bundle whose keys the
 * destinations read.
 */
package lt.quararo.publications.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.brisarex.data.model.publication.PublicationsFilter
import lt.quararo.publications.R

class PublicationsFragmentDirections private constructor() {
  /**
   * A data class, so two actions are equal when action id and bundle are equal.
   */
  private data class ActionWithArguments(private val actionId: Int, private val arguments: Bundle) : NavDirections {
    override fun getActionId() = actionId

    override fun getArguments() = arguments
  }

  companion object {
    /**
     * "publicationId" is the key PublicationFragment reads with getInt.
     */
    fun actionPublicationsFragmentToPublicationFragment(publicationId: Int): NavDirections =
        ActionWithArguments(R.id.action_publicationsFragment_to_publicationFragment, bundleOf("publicationId" to publicationId))

    /**
     * Carries no arguments.
     */
    fun actionPublicationsFragmentToPublicationsSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_publicationsFragment_to_publicationsSearchFragment)

    fun actionPublicationsFragmentToPublicationsFilter(filter: PublicationsFilter?): NavDirections =
        ActionWithArguments(R.id.action_publicationsFragment_to_publicationsFilter, bundleOf("filter" to filter))
  }
}
