/*
 * Shows one comment in a list. bind copies the date, body and author name into text views and
 * gives each a content description built from string resources. Init sets typefaces except in the
 * layout editor, and the publication label is always hidden here.
 */
package lt.brisarex.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import lt.brisarex.R
import lt.brisarex.data.model.publication.Comment
import lt.brisarex.databinding.ViewBindableCommentItemBinding
import lt.brisarex.extension.gone
import lt.brisarex.extension.setIsVisible
import lt.brisarex.extension.setTypeface

open class BindableCommentItem(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : BindableView<Comment>(context, attrs, defStyleAttr, defStyleRes) {
    private val viewBinding = ViewBindableCommentItemBinding.inflate(inflater, this, true)

    init {
        if (!isInEditMode) {
            viewBinding.tvDate.setTypeface(typefaceResolver = typefaceResolver)
            viewBinding.tvComment.setTypeface(typefaceResolver, Typeface.NORMAL)
        }
    }

    override fun bind(model: Comment, position: Int) {
        viewBinding.tvDate.text = model.date
        viewBinding.tvComment.text = model.body
        viewBinding.tvAuthor.text = model.userable?.name

        // Reads the date text assigned just above, so the date must be set first.
        viewBinding.tvDate.contentDescription =
            context.getString(R.string.comments_date_desc, viewBinding.tvDate.text)

        viewBinding.tvAuthor.contentDescription =
            context.getString(R.string.comments_author_desc, model.userable?.name)

        viewBinding.tvComment.contentDescription =
            context.getString(R.string.comments_body_desc, model.body)

        viewBinding.tvPublication.gone()
        // A null name makes the check null != true, so the author view stays visible with empty
        // text; only a blank name such as " " hides it.
        viewBinding.tvAuthor.setIsVisible(model.userable?.name?.isBlank() != true)
    }
}
