package pl.obsalix.rodo

/**
 * The consent provider the app registers with.
 */
enum class ConsentManager { OBSALIX }
