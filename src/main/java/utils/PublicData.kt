/*
 * Holds app-wide mutable values in a singleton: team, group and organisation ids, several flags,
 * and a key that can be read directly or through its accessors.
 */
package utils

object PublicData {
    var userInNotLink: Boolean = false
    var teamIds: Array<String> = arrayOf()
    var groupId: String? = null
    var orgId: Int? = null


    /*for public pro*/
    var isPublic = false
    @JvmField var idenediKey: String? = null
    var isNotHaveToken = false

    fun getIdenediKey(): String?{
        return idenediKey
    }

    fun setIdenediKey(idenediKey: String?){
        this.idenediKey = idenediKey
    }

    private var idenediKeyForUnregistered: String? = null

    fun getIdenediKeyForUnregistered(): String?{
        // Gives the shared key only while isNotHaveToken is true, and otherwise an empty string.
        return if(isNotHaveToken) idenediKey else ""
    }

    fun setIdenediKeyForUnregistered(idenediKeyForUnregistered: String?){
        this.idenediKeyForUnregistered = idenediKeyForUnregistered
    }
}
