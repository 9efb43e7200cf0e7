/*
 * Shows the attachments of a comment or resume in a list, and lets the user open, play, download,
 * delete and upload them. Fragment arguments supply the list, which goes to
 * CommentsAttachementAdapter; row taps come back through AttachementClickListener into
 * processFile. processFile checks storage permission, then opens or plays the local copy, or
 * downloads it first through interviewManager. New files come from the camera or a picker, arrive
 * in onActivityResult, are uploaded through commentsManager, and are then added to the list and to
 * attachementsIds. Audio uses one cached MediaPlayer per fileId, and the updateSeekBar runnable
 * pushes playback progress into the rows every 15 ms.
 */
package ui.Fragments.Attachements

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.App
import app.SDKFilePorvider

import com.higher.vacancies.R

import interfaces.AttachementClickListener
import interfaces.DialogListener

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_attachements.view.*

import models.Attachement
import models.candidateModels.Comment

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

import rest.CommentsManager
import rest.InterviewManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.Comments.CommentsAttachementAdapter
import ui.CustomDialogs.AlertDailog
import ui.CustomDialogs.ProgressDailog

import utils.FileUtils
import utils.HigherRealPathUtil
import utils.MarginItemDecoration
import utils.Util

/**
 * The fragment is both the adapter's click listener and the EasyPermissions callback, so row taps,
 * permission results and activity results all arrive here and share the fields below.
 */
class AttachementsFragment : Fragment() ,  AttachementClickListener ,   EasyPermissions.PermissionCallbacks{

  /**
   * Injected in onActivityCreated and used only by downloadFile; commentsManager handles uploads
   * and deletes.
   */
  @Inject     lateinit var interviewManager: InterviewManager
  @Inject     lateinit var commentsManager: CommentsManager

  companion object {
      var COMMENTS_ENTITY:String = "comments"
      /**
       * ADD_EDIT_COMMENTS is the only "EntityType" value this code checks: it seeds
       * attachementsIds from the passed list and switches the adapter to add/edit mode.
       */
      var ADD_EDIT_COMMENTS:String = "addCommnet"
      var RESUME_ENTITY:String = "resume"
      /**
       * onActivityResult tells the three pickers apart by these codes, which differ from each
       * other and from REQUEST_CAMERA (0).
       */
      const val SELECT_FILE:Int = 2
      const val REQUEST_CODE_DOC = 3

  }


   var REQUEST_CAMERA:Int = 0


 var listOfAttachemnts: ArrayList<Attachement>?=null
  var attachementAdapter: CommentsAttachementAdapter?=null
  /**
   * selectedPosition, selectedAttachement and selectedIsVoice remember the last tapped row, so
   * readFiles can run processFile again after storage permission is granted.
   */
  var selectedPosition:Int = 0
  var selectedAttachement: Attachement?=null
  private var selectedIsVoice: Boolean = false
  var comment: Comment?=null
  var destinationFile: Uri?=null
  var entityType:String?=null
  var downloadMap: HashMap<Int, Int> = HashMap()
  /**
   * Maps the server fileId to its attachment and feeds getUploadedAttachements; uploads add to it
   * and deletes remove from it.
   */
  var attachementsIds: HashMap<Int, Attachement> = HashMap()
   /**
    * Holds one prepared MediaPlayer per fileId, reused when the same recording is tapped again so
    * it resumes where it paused; onDestroy releases all of them.
    */
   var audioList: HashMap<Int, MediaPlayer> = HashMap()
  /**
   * The player that updateSeekBar reads and that gets the completion listener.
   */
  var mediaPlayer:MediaPlayer?=null
  /**
   * -1 means nothing has played yet; prevPosition is the row toggled last, and its equalizer flag
   * is cleared when a different row is tapped.
   */
  var playingPosition:Int = -1
  var prevPosition:Int = -1
  /**
   * updateSeekBar is posted and removed on this handler; postDelayed starts the progress ticker
   * and removeCallbacks stops it.
   */
  var seekHandler: Handler = Handler()


  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_attachements, container, false)
  }

  /**
   * Injection must come before any download, upload or delete, and the arguments must be read
   * before the adapter is built from listOfAttachemnts.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // The attachment folder is created only when storage access is already granted; readFiles
    // creates it again once permission arrives.
    if(hasStoragePermission()) {
      if (!FileUtils.attachementRootPath.exists())
        FileUtils.attachementRootPath.mkdirs()
    }

    App.getNetworkComponent().inject(this)

      val args = arguments
     comment = args?.getParcelable("comment")
     listOfAttachemnts = args?.getParcelableArrayList("AttachementList")
     entityType = args?.getString("EntityType")
    requireView().rc_attachements.isNestedScrollingEnabled = false
     requireView().rc_attachements.layoutManager = LinearLayoutManager(activity)
    // In add/edit mode a null list becomes empty so uploads can be appended, and the attachments
    // already on the comment are registered by id so getUploadedAttachements returns them along
    // with new uploads.
    if(entityType.equals(ADD_EDIT_COMMENTS)){
      if(listOfAttachemnts == null){
        listOfAttachemnts=  ArrayList()
      }
      initializeUploadedFiles()

    }
      // The adapter receives listOfAttachemnts; uploadAttachement later appends to
      // listOfAttachemnts and then notifies this adapter.
      attachementAdapter = CommentsAttachementAdapter(listOfAttachemnts,this)
      if(entityType.equals(ADD_EDIT_COMMENTS)){
        attachementAdapter?.isAddEditView = true
      }
      val decoration = MarginItemDecoration(
          Util.pxFromDp(11f),
          Util.pxFromDp(24f),
          Util.pxFromDp(24f),
          Util.pxFromDp( 11f)
      )
      requireView().rc_attachements.addItemDecoration(decoration)

      requireView().rc_attachements.adapter = attachementAdapter

    }

  /**
   * Rebuilds the id map from listOfAttachemnts, so the list and every fileId must be non-null;
   * when two entries share an id, the later one wins.
   */
  fun initializeUploadedFiles() {
       attachementsIds.clear()
       for(al in listOfAttachemnts!!){
      attachementsIds.put(al.fileId!!, al)
    }

  }


  fun addAttachment(attachment: Attachement){
    uploadAttachement(attachment)
  }

  /**
   * Must run before the camera result arrives, because onActivityResult builds the attachment from
   * destinationFile, named IMG_<current millis>.jpg in the attachment folder.
   */
  fun takePhoto(){
    val builder = StrictMode.VmPolicy.Builder()
    StrictMode.setVmPolicy(builder.build())
    this.destinationFile = Uri.fromFile(File(FileUtils.attachementRootPathString + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg"))
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, destinationFile)
    startActivityForResult(takePictureIntent, REQUEST_CAMERA)
  }



  /**
   * True only when both read and write external storage are granted.
   */
  private fun hasStoragePermission() : Boolean{
    if(EasyPermissions.hasPermissions(requireContext(),Manifest.permission.READ_EXTERNAL_STORAGE) && EasyPermissions.hasPermissions(requireContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE) ){

      return true
    }
    return false

  }

  override fun onRequestPermissionsResult(requestCode: Int ,permissions: Array<String>,grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
  }

  /**
   * EasyPermissions calls this once every permission requested under code 1 is granted;
   * processFile also asks under code 1, so the saved row is processed again.
   */
  @AfterPermissionGranted(1)
  private fun readFiles() {
    if(!FileUtils.attachementRootPath.exists())
      FileUtils.attachementRootPath.mkdirs()
    if(hasStoragePermission()){
     processFile(selectedAttachement!!,selectedPosition,selectedIsVoice)
    }
    else{
      EasyPermissions.requestPermissions(
          this,
          getString(R.string.external_storage_rational),
          1,
          Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
  }

  override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

  }
  /**
   * After "don't ask again" only the system settings screen can grant access, so this dialog sends
   * the user there.
   */
  override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      AppSettingsDialog.Builder(this).build().show()
    }
  }

  /**
   * The tap is saved before processing so that a permission prompt can resume it through
   * readFiles.
   */
  override fun onAttachemnetClicked(attachment: Attachement, position: Int) {
    this.selectedAttachement = attachment
    this.selectedPosition = position
    this.selectedIsVoice = false
    processFile(attachment,position,false)
  }

  /**
   * Playback is paused while the confirm dialog is open; confirming clears the row's playing flag
   * and progress, then asks the server to delete.
   */
  override fun onAttachemnetDeleteClicked(attachment: Attachement, position: Int) {
    mediaPlayer?.pause()
    val dialog = AlertDailog(requireActivity())
    dialog.setDialogListener(object : DialogListener {
      override fun onPositiveClicked() {
        attachementAdapter?.attachements?.get(position)?.isEqualizing = false
        attachementAdapter?.attachements?.get(position)?.progress = 0
        deleteAttachement(attachment, position)
        dialog.dismiss()
      }

      override fun onNegativeClicked() {
        dialog.dismiss()
      }

    })
    dialog.show()
    dialog.setAlertTitle(Util.getString(R.string.delete_attachemnt_title))
    dialog.setMessage(Util.getString(R.string.delete_attachemnt))
    dialog.setAlertType(AlertDailog.TYPE_CONFIRM)
  }

  /**
   * Works like a normal tap, but marks the request as voice so that an existing file is played
   * rather than opened.
   */
  override fun onPlayRecordClicked(attachment: Attachement, position: Int,mediaPlayer: MediaPlayer?) {
    this.selectedAttachement = attachment
    this.selectedPosition = position
    this.selectedIsVoice = true
    processFile(attachment,position,true)
  }

  /**
   * Pauses rather than stops, so each cached player keeps its position.
   */
  private fun resetPlayer(){
     for(entry in audioList.entries){
       entry.value.pause()

     }
  }



  /**
   * Toggles play or pause for a row. Tapping a different row first pauses every cached player and
   * clears the old row's equalizer flag.
   */
  fun playRecord(attachement: Attachement,  position: Int){
      if (prevPosition != position) {
        resetPlayer()
        if (prevPosition >= 0 && prevPosition < attachementAdapter?.attachements?.size!!) {
          attachementAdapter?.attachements?.get(prevPosition)?.isEqualizing = false
          attachementAdapter?.notifyItemChanged(prevPosition)

        }

      }
      playingPosition = position
      // The path is the attachment folder plus fileOriginalName, the same file openFile uses; a
      // freshly prepared player is never playing, so this branch starts it.
      if (audioList.get(attachement.fileId!!) == null) {
        val player = MediaPlayer()
        player.setDataSource(FileUtils.attachementRootPathString + File.separator + attachement.fileOriginalName)
        // prepare() is synchronous and throws if the file is missing or unreadable.
        player.prepare()
        mediaPlayer = player
        audioList.put(attachement.fileId!!, player)
        if (player.isPlaying) {
          player.pause()
          seekHandler.removeCallbacks(updateSeekBar)
          attachementAdapter?.attachements?.get(position)?.isEqualizing = false
        } else {
          player.start()
          attachementAdapter?.attachements?.get(position)?.isEqualizing = true
          seekHandler.postDelayed(updateSeekBar, 15)

        }
      } else {
        mediaPlayer = audioList[attachement.fileId!!]
        if (mediaPlayer?.isPlaying!!) {
          mediaPlayer?.pause()
          seekHandler.removeCallbacks(updateSeekBar)
          attachementAdapter?.attachements?.get(position)?.isEqualizing = false
        }else{
          mediaPlayer?.start()
          attachementAdapter?.attachements?.get(position)?.isEqualizing = true
          seekHandler.postDelayed(updateSeekBar, 15)
        }

      }
      // Stored after the toggle so the next call can tell whether a different row was tapped.
      prevPosition = position
      attachementAdapter?.notifyItemChanged(position)
      // Set again on every call; when playback ends it resets that row and stops the ticker, and
      // the player stays in audioList for replay.
      mediaPlayer!!.setOnCompletionListener {
        attachementAdapter?.attachements?.get(position)?.isEqualizing = false
        attachementAdapter?.attachements?.get(position)?.progress = 0
        attachementAdapter?.notifyItemChanged(position)
        seekHandler.removeCallbacks(updateSeekBar)
      }
    }

  /**
   * A ticker that posts itself again: every 15 ms it copies mediaPlayer's position in ms into the
   * playing row's progress and text. It runs until removeCallbacks is called on pause, on
   * completion, in onDestroy or in stopMeadaPlayer.
   */
  val updateSeekBar = object : Runnable{
    override fun run() {
      val totalDuration: Int = mediaPlayer?.getDuration()!!
      val currentDuration: Int = mediaPlayer?.getCurrentPosition()!!.toLong().toInt()


      // Skips the row update when playingPosition falls outside a list that shrank, for example
      // after a delete; the ticker keeps posting itself either way.
      if(playingPosition < attachementAdapter?.attachements?.size!!) {
        attachementAdapter?.attachements?.get(playingPosition)?.progress = currentDuration
        attachementAdapter?.attachements?.get(playingPosition)?.formatedDuration = calculateDuration(currentDuration.toLong())
        attachementAdapter?.notifyItemChanged(playingPosition)
      }
      seekHandler.postDelayed(this, 15)
    }

  }

  /**
   * Formats milliseconds as mm:ss. For 7000, minutes is 0 and seconds is 7, giving "00:07". For
   * 75000, minutes is 1, seconds is 75 and the remainder is 15, giving "01:15". Once minutes is at
   * least 1, seconds is at least 60, so the second branch is taken.
   */
  private fun calculateDuration(totalDuration: Long): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(totalDuration)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(totalDuration)
    var duration = ""
    if (minutes == 0L) {
      duration = "00"+":"+if (seconds < 10) "0" + seconds else "$seconds"
    } else if (seconds >= 60) {
      val remainingSeconds = seconds - minutes * 60
      val seconds = if (remainingSeconds < 10) "0$remainingSeconds" else "$remainingSeconds"
      duration = (if (minutes < 10) "0$minutes" else minutes.toString()) + ":" + seconds
    }
    return duration
  }

  /**
   * Main entry for a row tap. Without storage access it only asks, and the answer resumes through
   * readFiles. With access, a local file is played or opened; otherwise the row is marked as
   * downloading and the file is fetched.
   */
  fun processFile(attachment: Attachement,position: Int , isVoice:Boolean){
    if(!hasStoragePermission()){
      EasyPermissions.requestPermissions(
          this,
          getString(R.string.external_storage_rational),
          1,
          Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    else{
      if(attachment.isFileExist()){
       if(isVoice)
         playRecord(attachment,position)
        else
       openFile(attachment)
      }
      else{
        attachementAdapter?.attachements?.get(position)?.isDownloading = true
        attachementAdapter?.notifyDataSetChanged()
        downloadFile(attachment,position,isVoice)
      }
    }
  }

  /**
   * Opens the local copy through a FileProvider content URI, so other apps read it under the
   * read-grant flag instead of through a raw path.
   */
  fun openFile(url: Attachement) {
    // Create URI
    try {
      val uri = FileProvider.getUriForFile(requireContext(), SDKFilePorvider.getFileProviderAuthority(),File(FileUtils.attachementRootPathString + File.separator + url.fileOriginalName))
      // The tests below check substrings of url.toString() from top to bottom and stop at the
      // first match: a name containing ".docx" already matches ".doc" and gets application/msword.
      val intent = Intent(Intent.ACTION_VIEW)
      // Pick the MIME type from the file extension so Android knows
      // which application can open the file
      if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
        // Word document
        intent.setDataAndType(uri, "application/msword")
      } else if (url.toString().contains(".pdf")) {
        // PDF file
        intent.setDataAndType(uri, "application/pdf")
      } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
        // Powerpoint file
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
      } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
        // Excel file
        intent.setDataAndType(uri, "application/vnd.ms-excel")
      } else if (url.toString().contains(".zip") || url.toString().contains(".rar")) {
        // Archive file
        intent.setDataAndType(uri, "application/x-wav")
      } else if (url.toString().contains(".rtf")) {
        // RTF file
        intent.setDataAndType(uri, "application/rtf")
      } else if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
        // WAV audio file
        intent.setDataAndType(uri, "audio/x-wav")
      } else if (url.toString().contains(".gif")) {
        // GIF file
        intent.setDataAndType(uri, "image/gif")
      } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
        // JPG file
        intent.setDataAndType(uri, "image/jpeg")
      } else if (url.toString().contains(".txt")) {
        // Text file
        intent.setDataAndType(uri, "text/plain")
      } else if (url.toString().contains(".3gp") || url.toString().contains(".mpg") || url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi")) {
        // Video files
        intent.setDataAndType(uri, "video/*")
      } else {
        // Unknown extension: Android shows all installed applications to choose from
        intent.setDataAndType(uri, "*/*")
      }
      // The read grant lets the chosen app open the content URI; if no app handles the type,
      // ActivityNotFoundException reaches the catch and a toast is shown.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      context?.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      Toast.makeText(activity, "There is no app that support this type", Toast.LENGTH_LONG).show()
    }
  }




  /**
   * Fetches attachment.url through interviewManager and writes the body on an AsyncTask worker.
   * onPostExecute then clears the row's downloading flag on the main thread and, for voice rows,
   * starts playback; other rows are opened by a later tap.
   */
  fun downloadFile(attachment: Attachement,position: Int , isVoice:Boolean) {
    interviewManager.downloadFileWithDynamicUrlAsync(attachment.url,object :
        Callback<ResponseBody?> {
      override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>?) {
        val isSuccess = response?.isSuccessful!!
        if (isSuccess) {


          // The response stream is read and written on the worker thread, because Retrofit
          // delivers this callback on the Android main thread.
          object : AsyncTask<Void?, Void?, Void?>() {
            override fun doInBackground( vararg params: Void?): Void? {
              val originalName = attachment.fileOriginalName
              var writtenToDisk: Boolean? = null
              if (originalName != null)
              {
                writtenToDisk = writeResponseBodyToDisk(response.body()!!, originalName)
              }

              // The attachment is marked as present only when the write succeeded, so a later
              // click goes straight to opening or playing the file.
              if (writtenToDisk == true)
                attachment.setExist(true)
              Log.d("Status", "file download was a success? $writtenToDisk")
              return null
            }

            override fun onPostExecute(result: Void?) {
              super.onPostExecute(result)
              attachementAdapter?.attachements?.get(position)?.isDownloading = false
              attachementAdapter?.notifyDataSetChanged()
              attachementAdapter?.notifyDataSetChanged()
              if(isVoice)
                // The row is looked up by the position captured when the download began, so it
                // must still be at that index.
                playRecord(attachementAdapter?.attachements?.get(position)!!,position)
            }
          }.execute()
        } else {
          Log.d("Response", "server contact failed")
        }
      }

      override fun onFailure(call: Call<ResponseBody?>, t: Throwable?) {
        t?.printStackTrace()
      }
    })
  }
  /**
   * Streams the body into a file named name inside a fixed folder at the external storage root.
   * Returns false if name resolves outside that folder, for example "../x", or if any read or
   * write fails.
   */
  fun writeResponseBodyToDisk(body: ResponseBody, name: String): Boolean {
    try {
      val rootPath = File(Environment.getExternalStorageDirectory(),
          "Higher")
      val futureStudioIconFile = File(rootPath.absolutePath+ File.separator + name)
      // Adding the separator stops a sibling folder whose name only starts with the root folder's
      // name from passing the check.
      if (!futureStudioIconFile.canonicalPath.startsWith(rootPath.canonicalPath + File.separator)) {
        return false
      }
      var inputStream: InputStream? = null
      var outputStream: OutputStream? = null
      try {
        val fileReader = ByteArray(4096)
        // contentLength() is -1 when the server sends no length; the value is used only in the log
        // line.
        val fileSize = body.contentLength()
        var fileSizeDownloaded: Long = 0
        inputStream = body.byteStream()
        outputStream = FileOutputStream(futureStudioIconFile)
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
        while (true) {
          val read = inputStream!!.read(fileReader)
          if (read == -1) {
            break
          }
          outputStream.write(fileReader, 0, read)
          fileSizeDownloaded += read.toLong()
          Log.d("FILE", "file download: $fileSizeDownloaded of $fileSize")
        }
        outputStream.flush()
        return true
      } catch (e: IOException) {
        e.printStackTrace()
        return false

      } finally {
        // Both streams are closed whether the copy finished or threw.
        inputStream?.close()
        outputStream?.close()
      }
    } catch (e: IOException) {
      e.printStackTrace()
      return false
    }
  }

  /**
   * Only RESULT_OK is handled, so a cancelled picker does nothing. The camera returns no data, so
   * its path comes from destinationFile set in takePhoto.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (resultCode == Activity.RESULT_OK) {
      if(requestCode == REQUEST_CAMERA){
        val attachement = Attachement()
        attachement.url = destinationFile?.path
        attachement.fileOriginalName = FileUtils.getFileNameFromPath(attachement.url)
        uploadAttachement(attachement)
      }
      else if(requestCode == REQUEST_CODE_DOC){
        if(data != null)
          onSelectFromGalleryResult(data)
      }
      else if(requestCode == SELECT_FILE){
        if(data != null)
        onSelectFromGalleryResult(data)
      }

    }
  }

  @SuppressLint("NewApi")
  private fun onSelectFromGalleryResult(data: Intent) {
    val filePath: String?
    val selectedUri = data.data
    val attachement = Attachement()
    filePath = HigherRealPathUtil.getRealPath(context, selectedUri)
    attachement.url = filePath
    attachement.fileOriginalName = FileUtils.getFileNameFromPath(attachement.url)
    uploadAttachement(attachement)
  }

  /**
   * On KitKat and later the filter goes through EXTRA_MIME_TYPES with a wildcard type. Before that
   * the types are joined with "|", and "a|b|" has its trailing bar cut to "a|b". The choice comes
   * back under REQUEST_CODE_DOC.
   */
  fun picDocumentIntent() {
    val mimeTypes = arrayOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  // .doc & .docx
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",  // .ppt & .pptx
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",  // .xls & .xlsx
        "text/plain",
        "application/pdf",
        "application/zip")

    val documentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

      documentIntent.type = "*/*"
      documentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)

    }
    else {
      var mimeTypesStr = ""
      for (mimeType in mimeTypes) {
        mimeTypesStr += "$mimeType|"
      }
      documentIntent.type = mimeTypesStr.substring(0,mimeTypesStr.length -1)
    }
    // EXTRA_LOCAL_ONLY asks pickers to offer only items already on the device.
    documentIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)


    startActivityForResult(Intent.createChooser(documentIntent,"Upload Document"), REQUEST_CODE_DOC)
  }
  /**
   * The picked image or video comes back under SELECT_FILE.
   */
  fun picPhotoVideoIntent(){


    val intent = Intent(Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    intent.type = "image/* video/*"
    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)

    startActivityForResult(Intent.createChooser(intent,"Photo & Video"), SELECT_FILE)
  }

  /**
   * Returns a new list of the values in attachementsIds: the seeded attachments plus successful
   * uploads, minus deletions, in HashMap order rather than row order.
   */
  fun getUploadedAttachements() : ArrayList<Attachement>{

    val list = ArrayList<Attachement>()
    for(attachement in attachementsIds.values){
      list.add(attachement)
    }
    return list

  }
  /**
   * Shows a modal progress dialog and sends one multipart part named "file", carrying the original
   * name and a MIME type guessed from the url's extension. On success the server's Attachement,
   * with its fileId, is appended and registered, and the local file is copied into the attachment
   * folder. Both callbacks dismiss the dialog.
   */
  fun uploadAttachement(attachement: Attachement) {
    ProgressDailog.showProgressDailog(requireActivity(), null, "Uploading please wait...")
    val fileUri = Uri.fromFile(attachement.getAttachemetAsFile())
    // create RequestBody instance from file
    val requestFile: RequestBody = RequestBody.create(getMimeType(attachement.url!!)?.toMediaTypeOrNull(),
        attachement.getAttachemetAsFile())

    var body =  MultipartBody.Part.createFormData("file", attachement.fileOriginalName, requestFile)

    commentsManager.uploadAttachement(body,object : Callback<Attachement>{
      override fun onResponse(call: Call<Attachement>, response: Response<Attachement>?) {
        Log.v("FILE_ID"," "+response?.body()?.fileId)
        val isSuccess = response?.isSuccessful!!
        if(isSuccess){
            listOfAttachemnts?.add(response.body()!!)
             attachementAdapter?.notifyDataSetChanged()
            attachementsIds.put(response.body()!!.fileId!!, response.body()!!)
          moveFileToDirectory(attachement.url!!)
        }
        ProgressDailog.dismiss()
      }

      override fun onFailure(call: Call<Attachement>, t: Throwable?) {
        ProgressDailog.dismiss()
      }
    })
  }

  /**
   * Copies rather than moves, so the source stays where it is, and a destination file with the
   * same name is left untouched.
   */
  fun moveFileToDirectory(path:String) {
    val src = File(path)
    val dst = File(FileUtils.attachementRootPathString+File.separator+src.name)
    try {
      if(!dst.exists())
        copy(src, dst)
    } catch (e: IOException) {
      e.printStackTrace()
    }

  }

  @Throws(IOException::class)
  fun copy(src: File, dst: File) {
    val inStream = FileInputStream(src)
    val outStream = FileOutputStream(dst)
    val inChannel = inStream.channel
    val outChannel = outStream.channel
    // transferTo is called once with the whole source size, starting at offset 0.
    inChannel.transferTo(0, inChannel.size(), outChannel)
    inStream.close()
    outStream.close()
  }

  /**
   * The extension is the text after the last dot: "report.xlsx" gives "xlsx", which maps to the
   * spreadsheetml type and is rewritten to "application/msexcel". No dot, or an extension
   * MimeTypeMap does not know, returns null.
   */
  fun getMimeType(url: String): String? {
    var type: String? = null
    val extension = if(url.lastIndexOf(".") != -1) url.substring(url.lastIndexOf(".") + 1) else null
    if (extension != null) {
      val mime = MimeTypeMap.getSingleton()
      type = mime.getMimeTypeFromExtension(extension)
    }
    if (type != null && type.length != 0) {
      if (type == ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
        type = "application/msexcel"
      } else if (type == ("application/vnd.ms-excel")) {
        type = "application/msexcel"
      } else if (type == ("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
        type = "application/msword"
      }
    }
    return type
  }

  /**
   * On success, removes the row at its position from the time of the tap and drops its fileId from
   * the uploaded set; the progress dialog is dismissed on every outcome.
   */
  fun deleteAttachement(attachment: Attachement, position:Int) {
    ProgressDailog.showProgressDailog(requireActivity(), null, "Please wait...")
    commentsManager.deleteAttachement(attachment,object : Callback<String>{
      override fun onResponse(call: Call<String>, response: Response<String>?) {
        val isSuccess = response?.isSuccessful!!
        if(isSuccess){
          attachementAdapter?.attachements?.removeAt(position)
          attachementsIds.remove(attachment.fileId!!)
          attachementAdapter?.notifyDataSetChanged()

        }
        ProgressDailog.dismiss()
      }

      override fun onFailure(call: Call<String>, t: Throwable?) {
        ProgressDailog.dismiss()
      }
    })
  }



  /**
   * The ticker is stopped before the players are released, so it never reads a released player;
   * then the cache is emptied.
   */
  override fun onDestroy() {
    seekHandler.removeCallbacks(updateSeekBar)
    for (player in audioList.values) {
      player.release()
    }
    audioList.clear()
    mediaPlayer = null
    super.onDestroy()
  }


  /**
   * After stop() a MediaPlayer must be prepared again before start(), which is why prepare
   * follows. It resets the flag and progress on both the last toggled row and the playing row, and
   * any exception along the way is ignored.
   */
  fun stopMeadaPlayer(){
  try {
    seekHandler?.removeCallbacks(updateSeekBar)
    mediaPlayer?.stop()
    mediaPlayer?.prepare()
    attachementAdapter?.attachements?.get(prevPosition)?.isEqualizing = false
    attachementAdapter?.attachements?.get(prevPosition)?.progress = 0
    attachementAdapter?.attachements?.get(playingPosition)?.isEqualizing = false
    attachementAdapter?.attachements?.get(playingPosition)?.progress = 0
  }
  catch (e: Exception){

  }

  }



}
