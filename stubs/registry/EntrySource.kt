/* Stand-in name for the source of entries that a merged callback class collects into a map (registry.EntrySource). */
package registry

interface EntrySource
