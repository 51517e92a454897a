package pl.obsalix.rodo

object RodoConfig {
    /** The application id the consent board is shown for. */
    const val appIdentifier = "pl.obsalix.poczta_next"
}
