package network

/**
 * Holds the API client a service talks through (ConfigService.api).
 */
class ApiHolder(val client: Any)
