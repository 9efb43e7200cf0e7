/*
 * Holds the shared string keys that go as the last argument of EventTriggers.CustomEvent, such as
 * attachment, photo and imageDownloaded, so that the code posting an event and the code receiving
 * it match on the same text. The object also keeps a folder name, an external storage path and a
 * spinner height. Every value except SPINNER_HEIGHT is fixed once the object is loaded.
 */
package com.valrelia.common

import android.os.Environment

/**
 * Constants used in the app
 */

object ESP_LIB_Constants
{
     // SPINNER_HEIGHT is a var on a singleton, so a change made anywhere is seen by all later
     // readers for the rest of the process.
     var SPINNER_HEIGHT: Int = 500

     const val FOLDER_NAME: String = "ESP"
     // This is read once, when ESP_LIB_Constants is first accessed, so the value stays the same
     // even if the storage path changes later.
     val FOLDER_PATH = Environment.getExternalStorageDirectory().path
     const val lookup: String = "lookup"
     const val lookupdatainfo: String = "lookupdatainfo"
     const val lookupitemselected: String = "lookupitemselected"
     const val getlookupdata: String = "getlookupdata"
     const val refresh: String = "refresh"
     const val dismiss: String = "dismiss"
     const val attachment: String = "attachment"
     const val photo: String = "photo"
     const val imageDownloaded: String = "imageDownloaded"
     const val removeField: String = "removeField"
     const val cloneCard: String = "cloneCard"
     const val cloneField: String = "cloneField"
     const val closefullscreendialog: String = "closefullscreendialog"
     const val lookupchild: String = "lookupchild"
     const val showsubmitters: String = "showsubmitters"
     const val deletechatitem: String = "deletechatitem"
     const val refreshCommentsAdapter: String = "refreshCommentsAdapter"
     const val isgoback: String = "isgoback"
     const val onSubmissionSubmit: String = "onSubmissionSubmit"
     const val onSubmissionOptions: String = "onSubmissionOptions"
     const val aggregatedsum: String = "aggregatedsum"
     const val refreshWhoSubmit: String = "refreshWhoSubmit"
     const val deletedraft: String = "deletedraft"
     // Unlike most keys here, this value is not the constant's own name, so senders and receivers
     // must use the constant rather than typing the name.
     const val removeSection: String = "F987T77U9T6"
     const val stopsubmission: String = "stopsubmission"
     const val killactivity: String = "killactivity"
     const val filterRefresh: String = "filterRefresh"
     const val refreshstagesubmissions: String = "refreshstagesubmissions"
     const val reOpenStage: String = "reOpenStage"
     const val sendattachmentmsg: String = "sendattachmentmsg"
     const val submitassign: String = "submitassign"
}
