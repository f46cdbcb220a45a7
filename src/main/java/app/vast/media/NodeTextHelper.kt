package app.vast.media

import org.w3c.dom.CharacterData
import org.w3c.dom.Node

object NodeTextHelper {
    /** Returns the first non-blank trimmed text among the node's children, or the last child's text. */
    fun extractText(node: Node): String {
        val nodes = node.childNodes
        val nodeLength = nodes.length
        // Returns "" when the node has no children.
        if (nodeLength > 0) {
            var index = 0
            var text: String
            do {
                index++
                val item: Node? = nodes.item(index - 1)
                // Every child visited must be text or CDATA, or this cast throws.
                val rawData = (item as CharacterData).data
                text = rawData!!.trim().toString()
                if (text.isNotEmpty()) {
                    break
                }
            } while (index < nodeLength)

            // If every child is blank, this is the last child's trimmed text, which is empty.
            return text
        } else {
            return ""
        }
    }
}
