/*
 * On finger lift, finds the text offset under the touch and checks it for a clickable span. Other
 * events, and touches off links, go to LinkMovementMethod.
 */
package lt.brisarex.helpers

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Hands a tapped link to onLinkClick instead of opening its URL.
 */
class CustomLinkMovementMethod(private val onLinkClick: () -> Unit) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event)
        }
        val layout = widget.layout
        // Moves touch coordinates into layout space by removing padding and adding scroll. For
        // example, y 120 with top padding 20 and scroll 0 picks the line at 100.
        val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
        val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
        if (buffer.getSpans(offset, offset, ClickableSpan::class.java).isEmpty()) {
            return super.onTouchEvent(widget, buffer, event)
        }
        onLinkClick()
        return true
    }
}
