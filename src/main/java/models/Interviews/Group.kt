package models.Interviews

/**
 * One group of an interview set: its title, its items and the interview set id the answers are
 * saved under. groupType is copied from the parent set's type when the screen is built.
 */
class Group {
    var group: String? = null
    var groupType: String? = null
    var inteviewVacancySetId: Int? = null
    var setGroupItem: GroupItem? = null
}
