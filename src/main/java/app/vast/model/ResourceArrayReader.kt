package app.vast.model

import org.json.JSONArray

// Reads the string stored at the given index of the array.
class ResourceArrayReader(private val values: JSONArray) : (Int) -> String {
    /**
     * Throws if the index is out of range or the entry is not a String, including a JSON null
     * entry.
     */
    override fun invoke(index: Int): String {
        return values[index] as String
    }
}
