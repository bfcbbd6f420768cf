/*
 * Row for one publication. bind writes the title and format and rebuilds the author, language and
 * speaker lines. It attaches listeners that pass this bind's model parts to callbacks set through
 * the chainable setters, and a callback left null makes its taps do nothing.
 */
package lt.brisarex.ui.view

import android.content.Context
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import lt.brisarex.R
import lt.brisarex.data.model.publication.Author
import lt.brisarex.data.model.publication.Format
import lt.brisarex.data.model.publication.Language
import lt.brisarex.data.model.publication.Publication
import lt.brisarex.data.model.publication.Speaker
import lt.brisarex.extension.setIsVisible
import lt.brisarex.extension.setTypeface
import lt.brisarex.resolver.FormatTypeResolver

/**
 * A publication's row: tapping it opens the publication, tapping an author, format, language or
 * speaker raises that one's callback.
 */
class PublicationsItemView(context: Context) : BindableView<Publication>(context) {
    private var onTouch: ((Publication) -> Unit)? = null
    private var onLanguage: ((Language) -> Unit)? = null
    private var onSpeaker: ((Speaker) -> Unit)? = null
    private var onFormat: ((Format) -> Unit)? = null
    private var onAuthor: ((Author) -> Unit)? = null
    private val title = TextView(context).apply { textSize = 20f }
    private val authors = LinearLayout(context)
    private val format = TextView(context).apply { compoundDrawablePadding = 8 }
    private val languages = LinearLayout(context)
    private val speakers = LinearLayout(context)

    init {
        // These padding values are in pixels.
        setPadding(16, 16, 16, 16)
        // This order sets the vertical order of the parts.
        listOf(title, authors, format, languages, speakers).forEach(::addView)
        if (!isInEditMode) {
            title.setTypeface(typefaceResolver, Typeface.BOLD)
            format.setTypeface(typefaceResolver)
        }
    }

    fun onTouchCallback(callback: (Publication) -> Unit) = apply { onTouch = callback }

    fun onLanguageCallback(callback: (Language) -> Unit) = apply { onLanguage = callback }

    fun onSpeakerCallback(callback: (Speaker) -> Unit) = apply { onSpeaker = callback }

    fun onFormatCallback(callback: (Format) -> Unit) = apply { onFormat = callback }

    fun onAuthorCallback(callback: (Author) -> Unit) = apply { onAuthor = callback }

    /**
     * A recycled row has every text and listener replaced here, so nothing from an earlier
     * publication remains.
     */
    override fun bind(model: Publication, position: Int) {
        title.text = model.title
        // The listener captures this model, so a tap reports the publication that was last bound.
        setOnClickListener { onTouch?.invoke(model) }
        fill(authors, R.string.publication_authors, model.authors, Author::title) { onAuthor?.invoke(it) }
        // Both the name and the icon come from FormatTypeResolver, which receives the format even
        // when it is null.
        format.text = FormatTypeResolver.resolveName(model.format)
        format.setCompoundDrawablesRelativeWithIntrinsicBounds(FormatTypeResolver.resolveIcon(model.format), 0, 0, 0)
        // A null format makes the tap do nothing.
        format.setOnClickListener { model.format?.let { onFormat?.invoke(it) } }
        fill(languages, R.string.publication_languages, model.languages, Language::title) { onLanguage?.invoke(it) }
        fill(speakers, R.string.publication_speakers, model.speakers, Speaker::title) { onSpeaker?.invoke(it) }
    }

    /**
     * A labelled line with one tappable text per item; hidden without items.
     */
    private fun <M> fill(row: LinearLayout, label: Int, items: List<M>?, title: (M) -> String?, onClick: (M) -> Unit) {
        // Clearing first stops children from piling up when the view is bound again.
        row.removeAllViews()
        // The label goes in before the items and, unlike them, keeps the default typeface.
        row.addView(TextView(context).apply { setText(label) })
        // Two authors give the label plus two tappable texts, and a null list counts as empty.
        items.orEmpty().forEach { item ->
            row.addView(TextView(context).apply {
                // A null title leaves the text empty.
                text = title(item)
                setPadding(16, 0, 0, 0)
                setOnClickListener { onClick(item) }
                if (!isInEditMode) setTypeface(typefaceResolver)
            })
        }
        row.setIsVisible(!items.isNullOrEmpty())
    }
}
