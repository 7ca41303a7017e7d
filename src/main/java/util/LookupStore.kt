package util

object LookupStore {

    /**
     * Each type has its preview at assets lut-preview/<NAME>.jpg.
     */
    enum class LookupType {
        NONE,
        MONO,
        SEPIA,
        VINTAGE,
        WARM,
        COOL
    }

    fun lookupTypes(): ArrayList<LookupType> = LookupType.values().toCollection(ArrayList())
}
