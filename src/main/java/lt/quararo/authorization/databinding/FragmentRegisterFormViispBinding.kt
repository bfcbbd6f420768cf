/*
 * Gives typed access to the views of the VIISP registration form: a title, first name, last name
 * and code inputs, and the register button. Each view is looked up once, when inflate or bind
 * builds the binding, and stays tied to that root view.
 */
package lt.quararo.authorization.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import lt.brisarex.ui.input.TextInput
import androidx.viewbinding.ViewBinding
import lt.lab.elvis.full.R

class FragmentRegisterFormViispBinding private constructor(private val root: View) : ViewBinding {
    val formTitle: TextView = root.findViewById(R.id.formTitle)
    val textInputFirstname: TextInput = root.findViewById(R.id.textInputFirstname)
    val textInputLastname: TextInput = root.findViewById(R.id.textInputLastname)
    val textInputCode: TextInput = root.findViewById(R.id.textInputCode)
    val buttonRegister: MaterialButton = root.findViewById(R.id.buttonRegister)

    override fun getRoot() = root

    companion object {
        /**
         * Inflates without attaching and then adds the view to the parent itself, so the view is
         * added only when attachToParent is true and parent is not null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_register_form_viisp, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The view must contain every id read above, because each lookup is stored in a non-null
         * property.
         */
        fun bind(view: View) = FragmentRegisterFormViispBinding(view)
    }
}
