/*
 * Pairs a nullable user id with a nullable role id, both set by the constructor.
 */
package ui.Fragments.Settings

class LinkUserModel {

    var userId: Int? = 0
    var roleId: Int? = 0

    constructor(userId: Int?, userRole: Int?) {
        this.userId = userId
        this.roleId = userRole
    }

}
