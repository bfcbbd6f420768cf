/*
 * View binding for the second registration form: a title, a register button, TextInput fields for
 * code, email, phone and address, a FileInput for documents, and a SelectInput for the country.
 */
package lt.quararo.authorization.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import lt.brisarex.ui.input.FileInput
import lt.brisarex.ui.input.SelectInput
import lt.brisarex.ui.input.TextInput
import androidx.viewbinding.ViewBinding
import lt.lab.elvis.full.R

class FragmentRegisterFormStep2Binding private constructor(private val root: View) : ViewBinding {
    val formTitle: TextView = root.findViewById(R.id.formTitle)
    val buttonRegister: MaterialButton = root.findViewById(R.id.buttonRegister)
    val textInputCode: TextInput = root.findViewById(R.id.textInputCode)
    /**
     * Picking documents through this field also requires initPicker with an activity result
     * launcher.
     */
    val fileInputDoc: FileInput = root.findViewById(R.id.fileInputDoc)
    val textInputEmail: TextInput = root.findViewById(R.id.textInputEmail)
    val textInputPhone: TextInput = root.findViewById(R.id.textInputPhone)
    val textInputAddress: TextInput = root.findViewById(R.id.textInputAddress)
    /**
     * Its options must be set before setValueById can select anything.
     */
    val selectInputCountry: SelectInput = root.findViewById(R.id.selectInputCountry)

    override fun getRoot() = root

    companion object {
        /**
         * A null parent with attachToParent set returns the view unattached.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_register_form_step2, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = FragmentRegisterFormStep2Binding(view)
    }
}
