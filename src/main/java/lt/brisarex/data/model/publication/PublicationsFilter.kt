package lt.brisarex.data.model.publication

import android.os.Parcel
import android.os.Parcelable

/**
 * What the publications list asks for: its sort and the fields it is filtered by (ids, or an
 * author's name).
 */
data class PublicationsFilter(
    var sort: String? = null,
    var language: String? = null,
    var speaker: String? = null,
    var format: String? = null,
    var author: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(sort, language, speaker, format, author).forEach(parcel::writeString)
    }

    companion object CREATOR : Parcelable.Creator<PublicationsFilter> {
        override fun createFromParcel(parcel: Parcel) = PublicationsFilter(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<PublicationsFilter>(size)
    }
}
