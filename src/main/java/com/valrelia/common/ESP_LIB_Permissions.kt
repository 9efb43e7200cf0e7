/*
 * Lists the actions available on an item, giving each a string resource for its label and flagging
 * which ones count as request permissions.
 */
package com.valrelia.common

import com.valrelia.R

enum class ESP_LIB_Permissions {
  Cancel,
  Reassign,
  Delete,
  Archive,
  Close,
  UndoDelete,
  UndoArchive,
  ChangeApplicant;

  /**
   * The when covers every constant, so this never actually returns null despite its nullable type.
   */
  val title: Int?
    get() = when (this) {
      Cancel -> R.string.esp_lib_text_cancel
      Reassign -> R.string.esp_lib_text_reassign
      Delete -> R.string.esp_lib_text_delete
      Archive -> R.string.esp_lib_text_archive
      Close -> R.string.esp_lib_text_close
      UndoDelete -> R.string.esp_lib_text_undo_delete
      UndoArchive -> R.string.esp_lib_text_undo_archive
      ChangeApplicant -> R.string.esp_lib_text_change_applicant
    }

  /**
   * True for every constant except Reassign.
   */
  val isRequestPermission get() = this == Cancel ||
      this == Close ||
      this == Delete ||
      this == Archive ||
      this == UndoDelete ||
      this == UndoArchive ||
      this == ChangeApplicant
}
