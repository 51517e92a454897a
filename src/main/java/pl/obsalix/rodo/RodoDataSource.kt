package pl.obsalix.rodo

/**
 * Which consent board the module shows: the plain, the paid (business or premium) or the teen
 * account's.
 */
enum class RodoDataSource {
    POCZTA_NEXT,
    POCZTA_NEXT_PAID,
    POCZTA_NEXT_TEEN
}
