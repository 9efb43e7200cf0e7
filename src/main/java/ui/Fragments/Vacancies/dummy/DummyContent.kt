package ui.Fragments.Vacancies.dummy

/**
 * Helper class for providing sample content for user interfaces.
 *
 * TODO: Replace all uses of this class before publishing your app.
 */
object DummyContent {

    /**
     * An array of sample (dummy) items.
     */
    private val itemList: MutableList<DummyItem> = ArrayList()

    /**
     * A map of sample (dummy) items, by ID.
     */
    private val itemMap:MutableMap<String, DummyItem> = HashMap()

    /**
     * Number of sample items built at startup; ids run from "1" to this value.
     */
    private val COUNT = 25

    val ITEMS: List<DummyItem>
        get() = itemList


    val ITEM_MAP: Map<String, DummyItem>
        get() = itemMap


    /**
     * Runs once when the object is first accessed, so ITEMS and ITEM_MAP are filled before any
     * read.
     */
    init {
        // Add some sample items.
        for (i in 1..COUNT) {
            addItem(createDummyItem(i))
        }
    }


    /**
     * Keeps the list and the map in step; a repeated id would appear twice in the list but once in
     * the map.
     */
    private fun addItem(item: DummyItem) {
        itemList.add(item)
        itemMap[item.id] = item
    }

    private fun createDummyItem(position: Int): DummyItem {
        return DummyItem(position.toString(), "Item $position", makeDetails(position))
    }

    /**
     * Detail length grows with position: item 3 gets the header plus three "More details" lines.
     */
    private fun makeDetails(position: Int): String {
        val builder = StringBuilder()
        builder.append("Details about Item: ").append(position)
        for (i in 0..position - 1) {
            builder.append("\nMore details information here.")
        }
        return builder.toString()
    }

    /**
     * A dummy item representing a piece of content.
     */
    data class DummyItem(val id: String, val content: String, val details: String) {
        /**
         * The list shows only the content text, such as "Item 3".
         */
        override fun toString(): String = this.content
    }

}
