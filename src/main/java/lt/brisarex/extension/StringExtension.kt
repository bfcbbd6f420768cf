package lt.brisarex.extension

import android.content.Context

/**
 * A message key such as "register.form.nature_of_disability.other" becomes the string resource
 * register_form_nature_of_disability_other; any other text stays as it is.
 */
fun String.localize(context: Context): String {
    val id = context.resources.getIdentifier(replace('.', '_'), "string", context.packageName)
    return if (id == 0) this else context.getString(id)
}
