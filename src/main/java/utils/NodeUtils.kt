/*
 * Reports whether any tree node in a list is selected; an empty list gives false.
 */
package utils

import com.unnamed.b.atv.model.TreeNode

class NodeUtils {
    companion object {

        fun checkIfOneChildSeleted(list: List<TreeNode>): Boolean {
            return list.any { it.isSelected }
        }
    }
}
