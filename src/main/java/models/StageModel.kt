/*
 * Splits stages into two mutable lists, one open and one closed.
 */
package models

data class StageModel(
        var open: ArrayList<Stage>,
        var closed: ArrayList<Stage>
)
