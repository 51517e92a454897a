package types

/**
 * The kinds of the server's settings menu items; value is the menu's "type". DEFAULT stands for a
 * missing or unknown type, which the settings screen leaves out.
 */
enum class SettingsItemType(val value: String) {
    NESTED("nested"),
    LINK_INSIDE("link_inside"),
    LINK_OUTSIDE("link_outside"),
    LOGOUT("logout"),
    TURNOFF("turnoff"),
    NOTIFICATIONS("notifications"),
    NEW_ADDRESS("new_address"),
    PRIVACY_POLICY("privacy_policy"),
    VOICE_ASSISTANT("voice_assistant"),
    DEFAULT("")
}
