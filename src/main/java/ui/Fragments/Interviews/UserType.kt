package ui.Fragments.Interviews

/**
 * Which users list the users selection screen loads for a candidate filter; 0 (no type) loads
 * the usual lists.
 */
enum class UserType(val type: Int) {
    REFFERED_BY(1),
    CREATED_BY(2),
    MOVED_BY(3)
}
