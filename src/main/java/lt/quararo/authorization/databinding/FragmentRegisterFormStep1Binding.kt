/*
 * View binding for the first registration form: a title, a register button, and TextInput fields
 * for first name, last name, email, password and the repeated password.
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

class FragmentRegisterFormStep1Binding private constructor(private val root: View) : ViewBinding {
    val formTitle: TextView = root.findViewById(R.id.formTitle)
    val buttonRegister: MaterialButton = root.findViewById(R.id.buttonRegister)
    /**
     * Each lookup runs once here, and a missing id or a view of another type makes the constructor
     * fail.
     */
    val textInputFirstname: TextInput = root.findViewById(R.id.textInputFirstname)
    val textInputLastname: TextInput = root.findViewById(R.id.textInputLastname)
    val textInputEmail: TextInput = root.findViewById(R.id.textInputEmail)
    val textInputPassword: TextInput = root.findViewById(R.id.textInputPassword)
    val textInputPasswordRepeat: TextInput = root.findViewById(R.id.textInputPasswordRepeat)

    override fun getRoot() = root

    companion object {
        /**
         * Inflates detached, then adds the view to parent only when attachToParent is set and
         * parent is not null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_register_form_step1, parent, false).also { if (attachToParent) parent?.addView(it) })

        fun bind(view: View) = FragmentRegisterFormStep1Binding(view)
    }
}
