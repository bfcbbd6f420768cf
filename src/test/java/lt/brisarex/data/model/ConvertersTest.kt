/*
 * Checks the JSON-text converters of the data models. Each pair of write and read functions must
 * round-trip a sample value and give null for null, empty or malformed text. The tests differ on
 * an empty list: most list converters write it as null, while the file and language converters
 * keep it as "[]".
 */
package lt.brisarex.data.model

import lt.brisarex.data.model.converter.*
import lt.brisarex.data.model.publication.*
import lt.brisarex.data.model.publication.response.publication.PublicationResponse
import lt.brisarex.data.model.user.DocumentOfDisability
import lt.brisarex.data.model.user.Library
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConvertersTest {

    /**
     * Stops the global Koin context after each test, so no started context carries into the next
     * one.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * The value comes back equal; null, empty and malformed text read as null; null writes null.
     */
    private fun <T : Any> check(read: (String?) -> T?, write: (T?) -> String?, value: T) {
        // Writing a value and reading it back must give an equal value, so no field may be lost on
        // the way.
        assertEquals(value, read(write(value)))
        assertNull(write(null))
        assertNull(read(null))
        assertNull(read(""))
        // Malformed text must read as null rather than throw, so a damaged stored value does not
        // break the read.
        assertNull(read("{not json"))
    }

    @Test
    fun listConvertersStoreAnEmptyListAsNull() {
        AuthorsDataConverter().let { check(it::toList, it::fromList, listOf(Author(1, "Jonas"))) }
        CommentsDataConverter().let {
            check(it::toList, it::fromList, listOf(Comment(1, "2024-01-02", "Puiku", Comment.Userable("Ona"))))
        }
        AdditionalInformationDataConverter().let { check(it::toList, it::fromList, listOf(AdditionalInformation("ISBN", "1"))) }
        DocumentOfDisabilitiesDataConverter().let { check(it::toList, it::fromList, listOf(DocumentOfDisability(1, "a.pdf"))) }
        LicensesDataConverter().let { check(it::toList, it::fromList, listOf(License(1, "CC"))) }
        SpeakersDataConverter().let { check(it::toList, it::fromList, listOf(Speaker(2, "Petras"))) }
        TagDataConverter().let { check(it::toList, it::fromList, listOf(Tag(3, "Romanas"))) }
        PublicationResponseDataConverter().let {
            check(it::toList, it::fromList, listOf(PublicationResponse(listOf(Publication(1, "A")), PublicationResponse.Pagination(1, 2))))
        }

        // An empty list is written as null, not "[]", so reading it back gives null rather than an
        // empty list.
        assertNull(AuthorsDataConverter().fromList(emptyList()))
        assertNull(CommentsDataConverter().fromList(emptyList()))
        assertNull(AdditionalInformationDataConverter().fromList(emptyList()))
        assertNull(DocumentOfDisabilitiesDataConverter().fromList(emptyList()))
        assertNull(LicensesDataConverter().fromList(emptyList()))
        assertNull(SpeakersDataConverter().fromList(emptyList()))
        assertNull(TagDataConverter().fromList(emptyList()))
        assertNull(PublicationResponseDataConverter().fromList(emptyList()))
    }

    @Test
    fun filesAndLanguagesKeepAnEmptyList() {
        FilesDataConverter().let {
            check(it::toFile, it::fromFile, listOf(File(1, "a.mp3", "https://x/a.mp3")))
            // Unlike the converters above, this one writes an empty list as "[]", and "[]" reads
            // back as an empty list.
            assertEquals("[]", it.fromFile(emptyList()))
            assertEquals(emptyList<File>(), it.toFile("[]"))
        }
        LanguagesDataConverter().let {
            check(it::toLanguage, it::fromLanguage, listOf(Language(1, "lietuvių")))
            // Languages also keep an empty list across a round trip, but the test does not fix the
            // exact text.
            assertEquals(emptyList<Language>(), it.toLanguage(it.fromLanguage(emptyList())))
        }
    }

    @Test
    fun objectConvertersStoreOneObject() {
        FileDataConverter().let { check(it::toFile, it::fromFile, File(1, "a.mp3")) }
        FormatDataConverter().let { check(it::toFormat, it::fromFormat, Format(3, 6, "Epub")) }
        PublisherDataConverter().let { check(it::toPublisher, it::fromPublisher, Publisher(1, "Leidykla")) }
        UserLicenseDataConverter().let { check(it::toLicense, it::fromLicense, UserLicense(1, "2030-01-01")) }
        LibraryDataConverter().let { check(it::toObject, it::fromObject, Library(1, "LAB")) }

        // Format's second id is written under the JSON key id_2, so Format(3, 6) carries "id_2":6
        // in its text.
        assertTrue(FormatDataConverter().fromFormat(Format(3, 6))!!.contains("\"id_2\":6"))
    }
}
