package lt.brisarex.data.model.config.contract

/**
 * Build-time settings of the app, given to the modules through Koin.
 */
interface ConfigInterface {
    val applicationId: String
    val flavor: String
    val buildType: String
    val versionName: String
    val flavorVersion: String
    val flavorType: String
    val versionCode: String
    val urlApi: String
    val urlWeb: String
    val urlViisp: String
    val urlTest: String
    val locale: String
    val fontSizes: List<Float>
    val fontSize: Float
    val themes: List<Int>
}
