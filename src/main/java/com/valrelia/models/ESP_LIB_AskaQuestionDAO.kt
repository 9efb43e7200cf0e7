/*
 * Mutable record of a name, owner and stage ids, a comment list, two flags and a day count, each
 * starting empty, zero or false.
 */
package com.valrelia.models

import java.util.ArrayList

class ESP_LIB_AskaQuestionDAO {
     var name: String = ""
     var ownerId: Int = 0
       var stageId: Int = 0
       var comments: ArrayList<String> = arrayListOf()
      var isExpended: Boolean = false
      var isEnabled: Boolean = false
    var daysToComplete: Int = 0
}
