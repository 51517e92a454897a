/*
 * Names two backend kinds, GMS and HMS, as enum constants.
 */
package services

enum class BackendType { GMS, HMS }
