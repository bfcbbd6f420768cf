/*
 * View binding for the third registration form. It holds a disability switch with a SelectInput
 * and a free-text TextInput for its nature, a FileInput for a document, and two rule switches with
 * separate label TextViews. It also holds a subscription title with email and SMS switches, and
 * the register button.
 */
package lt.quararo.authorization.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import lt.brisarex.ui.input.FileInput
import lt.brisarex.ui.input.SelectInput
import lt.brisarex.ui.input.TextInput
import androidx.viewbinding.ViewBinding
import lt.lab.elvis.full.R

class FragmentRegisterFormStep3Binding private constructor(private val root: View) : ViewBinding {
    val formTitle: TextView = root.findViewById(R.id.formTitle)
    /**
     * A plain framework Switch, so its checked state is read with isChecked.
     */
    val switchHaveDisability: Switch = root.findViewById(R.id.switchHaveDisability)
    val selectNatureOfDisability: SelectInput = root.findViewById(R.id.selectNatureOfDisability)
    val textOtherNatureOfDisability: TextInput = root.findViewById(R.id.textOtherNatureOfDisability)
    /**
     * Like the other FileInputs, this one needs initPicker before its button opens the picker.
     */
    val fileInputDocument: FileInput = root.findViewById(R.id.fileInputDocument)
    val switchRule1: Switch = root.findViewById(R.id.switchRule1)
    /**
     * The labels are separate TextViews, so their text and taps are handled apart from the
     * switches.
     */
    val switchRule1Label: TextView = root.findViewById(R.id.switchRule1Label)
    val switchRule2: Switch = root.findViewById(R.id.switchRule2)
    val switchRule2Label: TextView = root.findViewById(R.id.switchRule2Label)
    val subscribeTitle: TextView = root.findViewById(R.id.subscribeTitle)
    val switchSubEmail: Switch = root.findViewById(R.id.switchSubEmail)
    val switchSubSms: Switch = root.findViewById(R.id.switchSubSms)
    val buttonRegister: MaterialButton = root.findViewById(R.id.buttonRegister)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_register_form_step3, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = FragmentRegisterFormStep3Binding(view)
    }
}
