/*
 * Names two dependency kinds, with the same constant names as BackendType.
 */
package services

enum class DependenciesType { GMS, HMS }
