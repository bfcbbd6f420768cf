/*
 * Exercises the shared input views, the comment item, the search header, the snackbar helper and
 * the form fragment on a bare AppCompatActivity under Robolectric. Each test builds its view
 * directly, with an attribute set or a fake result launcher. It then drives the view through key
 * events, text changes, clicks or the main looper's clock, and asserts the visible state and
 * content descriptions.
 */
package lt.brisarex.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.material.switchmaterial.SwitchMaterial
import java.time.Duration
import lt.brisarex.R
import lt.brisarex.data.model.publication.Comment
import lt.brisarex.extension.gone
import lt.brisarex.extension.showMessage
import lt.brisarex.ui.fragment.FormFragment
import lt.brisarex.ui.input.SelectInput
import lt.brisarex.ui.input.SelectInput.Option
import lt.brisarex.ui.input.TextInput
import lt.brisarex.ui.view.BindableCommentItem
import lt.brisarex.ui.view.BindableSearchHeaderView
import lt.brisarex.ui.view.ToggleButton
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A form fragment built in code, because layout 0 is never inflated. It holds a hidden input, a
 * visible one and a switch, in that order, so the error search can be checked against both
 * visibility and order.
 */
class TestFormFragment : FormFragment(0) {
    lateinit var input: TextInput
    lateinit var hidden: TextInput
    lateinit var switch: SwitchMaterial

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Made gone before it is added, so an error set on it must not count.
            hidden = TextInput(context).apply { gone() }.also(::addView)
            input = TextInput(context).also(::addView)
            switch = SwitchMaterial(context).also(::addView)
        }
}

@RunWith(RobolectricTestRunner::class)
class CoreUiTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // A plain activity is enough, since every test adds its own views or fragments to it.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Advances the main looper's clock by the given milliseconds and runs every message due by
     * then. With 0 it runs only what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun textInputReadsAttributesClearsErrorsAndRunsEnter() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.label, "Vardas")
            .addAttribute(R.attr.hint, "Įveskite vardą").addAttribute(R.attr.readOnly, "true").build()
        // isRequired shows the required icon, and readOnly from the attributes disables the inner
        // EditText.
        val labelled = TextInput(activity, attrs).apply { isRequired = true }
        assertEquals("Vardas", labelled.findViewById<TextView>(R.id.tvInputLabel).text)
        assertEquals("Įveskite vardą", labelled.findViewWithTag<EditText>("tvInput").hint)
        assertFalse(labelled.findViewWithTag<EditText>("tvInput").isEnabled)
        assertEquals(TextView.VISIBLE, labelled.findViewById<android.view.View>(R.id.requiredIcon).visibility)

        val input = TextInput(activity)
        input.setError("Klaida")
        // Blank text keeps the error and reads as null from notBlankTextOrNull. Text with content
        // clears the error and comes back untrimmed, spaces included.
        input.text = "  "
        assertEquals("Klaida", input.getError())
        assertNull(input.notBlankTextOrNull)
        input.text = " a "
        assertNull(input.getError())
        assertEquals(" a ", input.notBlankTextOrNull)

        var entered = false
        input.onEnter = { entered = true; true }
        // The ENTER key-down reaches onEnter, and its true result is what dispatchKeyEvent
        // returns.
        assertTrue(input.findViewWithTag<EditText>("tvInput").dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)))
        assertTrue(entered)
    }

    @Test
    fun selectInputFiltersFromTwoLettersAndTakesThePickedRow() {
        val select = SelectInput(activity)
        select.options = listOf(Option("LT", "Lietuva"), Option("LV", "Latvija"), Option("PL", "Lenkija"))
        var picked: Option? = null
        select.setOnValueChange { picked = it }
        val field = select.children.filterIsInstance<AutoCompleteTextView>().first()

        // One letter does not filter yet; filtering starts from two letters, so all three options
        // stay.
        field.setText("l")
        assertEquals(select.options, select.filteredOptions)
        // "LAT" matches Latvija regardless of case, so the adapter shows one row. Clicking row 0
        // picks that option, sets stringValue to its id and calls the listener.
        field.setText("LAT")
        assertEquals(listOf(Option("LV", "Latvija")), select.filteredOptions)
        assertEquals(1, field.adapter.count)
        field.onItemClickListener.onItemClick(null, null, 0, 0)
        assertEquals("LV", select.stringValue)
        assertEquals(Option("LV", "Latvija"), picked)

        // Selecting by id writes the option's label, not its id, into the field.
        select.setValueById("PL")
        assertEquals("Lenkija", field.text.toString())
    }

    @Test
    fun toggleButtonTurnsItsIconAndDescribesItsState() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Komentarai")
            .addAttribute(R.attr.count_desc, "Komentarų: %s").build()
        val toggle = ToggleButton(activity, attrs)
        val root = toggle.getChildAt(0)
        val count = toggle.findViewById<TextView>(R.id.tvCount)
        // The description names the title after a verb for the next action: expand while
        // collapsed, and collapse once setIsExpanded(true) turns the icon 180 degrees.
        assertEquals("Išskleisti Komentarai", root.contentDescription)
        assertEquals(TextView.GONE, count.visibility)

        // Setting a count shows it and fills the %s of count_desc with it.
        toggle.count = "3"
        assertEquals("Komentarų: 3", count.contentDescription)
        assertEquals(TextView.VISIBLE, count.visibility)
        toggle.setIsExpanded(true)
        assertEquals(180f, toggle.findViewById<android.view.View>(R.id.icon).rotation)
        assertEquals("Suskleisti Komentarai", root.contentDescription)
    }

    @Test
    fun commentItemHidesOnlyABlankAuthor() {
        val item = BindableCommentItem(activity)
        item.bind(Comment(1, "2024-05-01", "Puiki knyga", Comment.Userable("Ona")), 0)
        val author = item.findViewById<TextView>(R.id.tvAuthor)
        assertEquals("Puiki knyga", item.findViewById<TextView>(R.id.tvComment).text)
        assertEquals("Data: 2024-05-01", item.findViewById<TextView>(R.id.tvDate).contentDescription)
        assertEquals("Autorius: Ona", author.contentDescription)
        assertEquals(TextView.VISIBLE, author.visibility)
        // The publication line stays hidden for a comment item bound this way.
        assertEquals(TextView.GONE, item.findViewById<TextView>(R.id.tvPublication).visibility)

        // A blank name hides the author, but a comment with no userable at all leaves the author
        // shown.
        item.bind(Comment(2, userable = Comment.Userable(" ")), 1)
        assertEquals(TextView.GONE, author.visibility)
        item.bind(Comment(3), 2)
        assertEquals(TextView.VISIBLE, author.visibility)
    }

    @Test
    fun searchHeaderDebouncesClearsAndSearchesByVoice() {
        var launched: Intent? = null
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: ActivityOptionsCompat?) { launched = input }
            override fun unregister() = Unit
            override fun getContract(): ActivityResultContract<Intent, *> = throw UnsupportedOperationException()
        }
        val header = BindableSearchHeaderView<Any>(activity, launcher)
        activity.setContentView(header)
        val received = mutableListOf<String?>()
        header.onTextChanges = { received += it }
        val binding = header.viewBinding

        // Each change restarts the wait. "ro" at 0 ms is replaced by "rom" at 500 ms, and nothing
        // arrives 999 ms later. Exactly 1000 ms after the last change only "rom" is sent.
        binding.query.setText("ro")
        idle(500)
        binding.query.setText("rom")
        idle(999)
        assertTrue(received.isEmpty())
        idle(1)
        assertEquals(listOf<String?>("rom"), received)
        assertEquals(TextView.GONE, binding.buttonAction.visibility)
        header.setIsActionVisible(true)
        assertEquals(TextView.VISIBLE, binding.buttonAction.visibility)

        // Clearing sends null at once, with no wait, hides the action button and brings back the
        // voice button.
        binding.buttonClear.performClick()
        assertEquals(listOf("rom", null), received)
        assertEquals(TextView.GONE, binding.buttonAction.visibility)
        assertEquals(TextView.VISIBLE, binding.buttonVoice.visibility)

        // The voice button launches speech recognition in Lithuanian, and the returned result
        // becomes the query text.
        binding.buttonVoice.performClick()
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, launched!!.action)
        assertEquals("lt-LT", launched!!.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        header.activityResultLauncherCallback(
            ActivityResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("romanas")))
        )
        assertEquals("romanas", binding.query.text.toString())
    }

    @Test
    fun showMessageDropsBlankAndLocalizesKeys() {
        val fragment = Fragment(R.layout.text_input)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A blank message shows no snackbar at all.
        fragment.showMessage(" ")
        idle()
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text))
        // A message that is a string resource key is shown as that string's text.
        fragment.showMessage("register.form.nature_of_disability.other")
        idle()
        assertEquals("Kita", activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }

    @Test
    fun formFragmentFindsAndFocusesTheFirstVisibleError() {
        val form = TestFormFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        form.hidden.setError("Paslėpta")
        // The only error sits on the gone input, so hasErrors is false.
        assertFalse(form.hasErrors())

        form.switch.error = "Privaloma"
        form.input.setError("Klaida")
        assertTrue(form.hasErrors())
        // Focus goes to the first input with an error in view order, which is the text input,
        // before the switch.
        form.focusOnFirstInvalidInput()
        assertTrue(form.input.hasFocus())

        form.input.setError(null)
        // Once the text input's error is cleared, the switch is the first invalid input and gets
        // focus.
        form.focusOnFirstInvalidInput()
        assertTrue(form.switch.isFocused)
        form.switch.error = null
        assertFalse(form.hasErrors())
    }
}
