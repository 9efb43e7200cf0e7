/*
 * Mutable set pairing a type string with an optional list of groups, both initially null.
 */
package models.Interviews

class InterviewSet {
    var setType: String? = null
    var setGroups: ArrayList<Group>? = null
}
