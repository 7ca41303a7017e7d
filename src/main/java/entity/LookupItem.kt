/*
 * Pairs a lookup type with its capitalised name; SEPIA gives Sepia.
 */
package entity

import util.LookupStore.LookupType

class LookupItem(val lookupType: LookupType) {
    val label = lookupType.name.lowercase().replaceFirstChar { it.uppercase() }
}
