/*
 * Drives the app's registration through MainActivity against the local ApiServer: the e-mail path
 * across its three steps, the rule links, a late server rejection, and sign-in through VIISP.
 * Helpers find inputs by id and fill them, and read errors from both BaseInput views and plain
 * switches. Clicks go by shown text and wait on the main looper until the next screen's text
 * appears. Results such as a taken e-mail or a registered personal code come from the server's
 * answers for these values.
 */
package lt.quararo.authorization

import android.net.Uri
import android.text.Spannable
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import lt.AppTest
import lt.brisarex.data.repository.UserRepository
import lt.brisarex.data.storage.user.CredentialsStorage
import lt.brisarex.ui.input.BaseInput
import lt.brisarex.ui.input.FileInput
import lt.brisarex.ui.input.SelectInput
import lt.brisarex.ui.input.TextInput
import lt.byText
import lt.lab.elvis.full.R
import lt.quararo.authorization.ui.activity.ViispAuthorizationActivity
import lt.shown
import lt.ui.activity.MainActivity
import lt.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RegistrationTest : AppTest() {

    private fun input(id: Int) = activity.findViewById<TextInput>(id)

    private fun fill(vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> input(id).text = text }

    /**
     * BaseInput views keep their own error, and anything else, such as a switch, is read as a
     * TextView's error, so one check works for both.
     */
    private fun error(id: Int) = activity.findViewById<View>(id).let { if (it is BaseInput) it.getError() else (it as TextView).error }?.toString()

    /**
     * The repeat field always gets "Slaptas1!", so any other password also fails the match check.
     */
    private fun stepOne(email: String, password: String = "Slaptas1!") = fill(
        R.id.textInputFirstname to "Rūta", R.id.textInputLastname to "Jonaitė", R.id.textInputEmail to email,
        R.id.textInputPassword to password, R.id.textInputPasswordRepeat to "Slaptas1!"
    )

    /**
     * Walks a fresh app to step three with valid step-one and contact data; only the personal code
     * varies.
     */
    private fun toStepThree(code: String) {
        start()
        click("Registruotis", "Registruotis el. paštu")
        click("Registruotis el. paštu", "Paskyra")
        stepOne("ruta@example.lt")
        click("Toliau", "Kontaktai")
        fill(R.id.textInputCode to code, R.id.textInputPhone to "+37060000009", R.id.textInputAddress to "Gedimino pr. 9")
        click("Toliau", "Papildoma informacija")
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun startUpOpensLoginAndRegistration() {
        start()
        click("Prisijungti", "Prisijungti per VIISP")
        activity.byText("Prisijungti per VIISP").performClick()
        assertEquals(ViispAuthorizationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.onBackPressed()
        click("Registruotis", "Registruotis per VIISP")
    }

    @Test
    fun stepOneRefusesBadInputAndServerErrorsThenGoesOn() {
        start()
        click("Registruotis", "Registruotis el. paštu")
        click("Registruotis el. paštu", "Paskyra")
        // An empty form is refused on the device before any request.
        activity.byText("Toliau").performClick()
        assertEquals("Šis laukas privalomas", error(R.id.textInputFirstname))
        assertEquals("Šis laukas privalomas", error(R.id.textInputPassword))

        // Both rounds use a short password. "ruta@" fails on the e-mail, while the valid address
        // leaves only the password error, which is checked after the loop.
        mapOf("ruta@" to "Neteisingas el. pašto adresas", "ruta@example.lt" to null).forEach { (email, message) ->
            stepOne(email, "Trump1!")
            activity.byText("Toliau").performClick()
            assertEquals(message, error(R.id.textInputEmail))
        }
        assertEquals("Slaptažodis per trumpas", error(R.id.textInputPassword))
        // After the second round, "Slaptas2!" differs from the repeat value, so the repeat field
        // carries the error.
        listOf("slaptas12", "Slaptas2!").forEach {
            stepOne("ruta@example.lt", it)
            activity.byText("Toliau").performClick()
        }
        assertEquals("Slaptažodžiai nesutampa", error(R.id.textInputPasswordRepeat))

        stepOne("ona@example.lt")
        activity.byText("Toliau").performClick()
        // The taken-address error comes back from the server, so the test waits for it instead of
        // reading it right after the click.
        waitFor { error(R.id.textInputEmail) != null }
        assertEquals("Šis el. paštas jau užimtas", error(R.id.textInputEmail))
        stepOne("ruta@example.lt")
        // ENTER on the last field submits the step just like the button, and both key actions are
        // sent.
        input(R.id.textInputPasswordRepeat).findViewWithTag<View>("tvInput").apply {
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_ENTER)) }
        }
        waitFor { "Kontaktai" in texts() }
        // Only two submits passed the device-side checks and reached the register endpoint: the
        // taken address and the accepted one.
        assertEquals(2, server.requests.count { it == "/auth/register" })
    }

    @Test
    fun stepTwoAsksTheDocumentOnlyOfMinorsAndChecksTheCode() {
        start()
        click("Registruotis", "Registruotis el. paštu")
        click("Registruotis el. paštu", "Paskyra")
        stepOne("ruta@example.lt")
        click("Toliau", "Kontaktai")
        val country = activity.findViewById<SelectInput>(R.id.selectInputCountry)
        // Country starts at LT, and the e-mail from step one is carried over.
        assertEquals("LT", country.stringValue)
        assertTrue(country.options.size > 200)
        assertEquals("ruta@example.lt", input(R.id.textInputEmail).text)
        val document = activity.findViewById<FileInput>(R.id.fileInputDoc)
        // With this code the document input appears, and with no file chosen it is required along
        // with the phone.
        fill(R.id.textInputCode to "61201011234")
        assertTrue(document.isShown)
        activity.byText("Toliau").performClick()
        assertEquals("Šis laukas privalomas", error(R.id.fileInputDoc))
        assertEquals("Šis laukas privalomas", error(R.id.textInputPhone))

        // This code hides the document input, but the server refuses it as already registered,
        // hence the wait. A third code then passes.
        fill(R.id.textInputCode to "48001011234", R.id.textInputPhone to "+37060000009", R.id.textInputAddress to "Gedimino pr. 9")
        assertFalse(document.isShown)
        activity.byText("Toliau").performClick()
        waitFor { error(R.id.textInputCode) != null }
        assertEquals("Šis asmens kodas jau užregistruotas", error(R.id.textInputCode))
        fill(R.id.textInputCode to "49002021234")
        click("Toliau", "Papildoma informacija")
    }

    @Test
    fun stepThreeChecksRulesAndDisabilityThenEntersTheApp() {
        toStepThree("49002021234")
        val rule1 = activity.findViewById<Switch>(R.id.switchRule1)
        activity.byText("Baigti registraciją").performClick()
        assertEquals("Šis laukas privalomas", error(R.id.switchRule1))
        // The nature-of-disability select stays hidden until the have-disability switch is on.
        assertFalse(activity.findViewById<View>(R.id.selectNatureOfDisability).isShown)

        activity.findViewById<Switch>(R.id.switchHaveDisability).performClick()
        // Choosing "other" shows the free-text field, and with the switch on both that field and
        // the document become required.
        activity.findViewById<SelectInput>(R.id.selectNatureOfDisability).setValueById("other")
        assertTrue(input(R.id.textOtherNatureOfDisability).isShown)
        activity.byText("Baigti registraciją").performClick()
        assertEquals("Šis laukas privalomas", error(R.id.textOtherNatureOfDisability))
        assertEquals("Šis laukas privalomas", error(R.id.fileInputDocument))

        val uri = Uri.parse("content://documents/pazyma.pdf")
        // The content resolver is given bytes for the uri so the file input can read the chosen
        // document.
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2)))
        activity.findViewById<FileInput>(R.id.fileInputDocument).value = listOf(uri)
        fill(R.id.textOtherNatureOfDisability to "Klausos negalia")
        rule1.performClick()
        activity.findViewById<Switch>(R.id.switchRule2).performClick()
        activity.byText("Baigti registraciją").performClick()
        // The button is disabled while the request runs, which is checked before the looper is
        // idled.
        assertFalse(activity.findViewById<View>(R.id.buttonRegister).isEnabled)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the success dialog leads into the app's main screen, whose text includes
        // "Mano leidiniai".
        waitFor { "Mano leidiniai" in texts() }
    }

    @Test
    fun finalStepErrorOnAnEarlierFieldGoesBackAndRulesLinkToTheirContent() {
        toStepThree("49002021234")
        val label = activity.findViewById<TextView>(R.id.switchRule2Label)
        // An ACTION_UP at the label's top-left corner lands on its link and opens the privacy
        // policy, and back returns to step three.
        label.movementMethod.onTouchEvent(label, label.text as Spannable, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitFor { "Privatumo politika" in texts() }
        activity.onBackPressed()
        waitFor { "Papildoma informacija" in texts() }

        // Meanwhile someone else finishes a registration with the same personal code
        val koin = GlobalContext.get()
        // The current session is read first and written back afterwards, so the app goes on with
        // the same session whatever these direct UserRepository calls store.
        val mine = koin.get<CredentialsStorage>().session
        runBlocking {
            koin.get<UserRepository>().apply {
                register(mapOf("name" to "Kitas", "surname" to "Asmuo", "email" to "kitas@example.lt", "password" to "Slaptas1!", "password_confirmation" to "Slaptas1!"))
                completeRegistration(mapOf("personal_code" to "49002021234", "email" to "kitas@example.lt", "phone" to "1", "address" to "A", "country" to "LT"), null)
                setAdditionalInfo(mapOf("consent" to true, "declaration" to true), null)
            }
        }
        koin.get<CredentialsStorage>().session = mine

        activity.findViewById<Switch>(R.id.switchRule1).performClick()
        activity.findViewById<Switch>(R.id.switchRule2).performClick()
        // Step three is valid, but the server now rejects the shared personal code. Confirming the
        // dialog sends the reader back to the contacts step that holds that field.
        activity.byText("Baigti registraciją").performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { "Kontaktai" in texts() }
    }

    @Test
    fun viispSignsInPrefillsItsFormAndLocksTheCode() {
        val viisp = Robolectric.buildActivity(ViispAuthorizationActivity::class.java).setup().get()
        val web = viisp.findViewById<WebView>(R.id.webViewViisp)
        val client = shadowOf(web).webViewClient
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // A URL away from the portal is not overridden and is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://other.example/?token=viisp-tomas"))

        // A failed status and an unknown token each show a message and start no activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://library-portal.example/viisp?status=failed"))
        waitFor { viisp.window.decorView.shown().any { it is TextView && it.text == "Prisijungti nepavyko" } }
        client.shouldOverrideUrlLoading(web, "https://library-portal.example/viisp?token=nezinomas")
        waitFor { viisp.window.decorView.shown().any { it is TextView && it.text == "Nežinomas VIISP prisijungimas" } }
        assertNull(application.nextStartedActivity)

        // A known token starts an activity, and its intent is handed to start so MainActivity
        // opens on the VIISP form.
        client.shouldOverrideUrlLoading(web, "https://library-portal.example/viisp?token=viisp-tomas")
        waitFor { application.peekNextStartedActivity() != null }
        start(application.nextStartedActivity)
        waitFor { "Jūsų duomenys" in texts() }
        // The form is filled from the VIISP sign-in, including the name and personal code.
        assertEquals("Tomas", input(R.id.textInputFirstname).text)
        assertEquals("39005051234", input(R.id.textInputCode).text)
        // The code is still editable on this step and must not be blank. Once the step is passed,
        // the code is kept and locked.
        fill(R.id.textInputCode to " ")
        activity.byText("Toliau").performClick()
        assertEquals("Šis laukas privalomas", error(R.id.textInputCode))
        fill(R.id.textInputCode to "39005051235")
        click("Toliau", "Kontaktai")
        assertEquals("39005051235", input(R.id.textInputCode).text)
        assertFalse(input(R.id.textInputCode).findViewWithTag<View>("tvInput").isEnabled)

        // Back from the VIISP screen starts MainActivity.
        viisp.onBackPressed()
        assertEquals(MainActivity::class.java.name, application.nextStartedActivity.component!!.className)
    }
}
