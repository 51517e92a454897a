package speech

/** The page view a spoken command belongs to. */
enum class ViewType {
    LIST, MESSAGE, MAILING, NEW_MESSAGE
}
