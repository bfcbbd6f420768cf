/*
 * Supplies fixed build, endpoint, locale, font and theme settings through ConfigInterface as one
 * shared object.
 */
package lt

import lt.brisarex.data.model.config.contract.ConfigInterface

object Config : ConfigInterface {
    override val applicationId = "lt.lab.elvis.full"
    override val flavor = "fullProd"
    override val buildType = "release"
    override val versionName = "1.0.7(0)-full"
    override val flavorVersion = "full"
    override val flavorType = "prod"
    override val versionCode = "1000700"
    override val urlApi = "https://library-portal.example"
    override val urlWeb = "https://library-portal.example"
    /**
     * This is computed on every read from urlWeb, so it is always urlWeb with /viisp-mobile
     * appended and follows any change to urlWeb.
     */
    override val urlViisp: String
        get() = "$urlWeb/viisp-mobile"
    override val urlTest = "https://google.com"
    override val locale = "lt-LT"
    override val fontSizes = listOf(20f, 28f, 38f)
    /**
     * The default size. It equals the first entry of fontSizes.
     */
    override val fontSize = 20f
    override val themes = listOf(9, 10, 11, 12, 13, 18)
}
