/*
 * Runs one file-server operation, described by an AttachmentLibInputDAO in the launching Intent,
 * and then finishes. onCreate reads the input and the Intent's data Uri and checks storage read
 * and write permission, asking first if needed; only once both are granted does it call
 * GetServerToken. The token callback stores the token on the input object and dispatches on its
 * action to UploadFile, DeleteFile or DownLoadFile. Each of these makes a second Retrofit call
 * carrying that token and reports back through setResult with the input's return code, a message
 * box, or by opening the downloaded file. The progress bar is shown while each request runs.
 */
package com.lormetra.exceedersattachments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lormetra.attachmentapis.AttachmentAPI;
import com.lormetra.attachmentcommon.AttachmentConstants;
import com.lormetra.attachmentcommon.AttachmentShared;
import com.lormetra.attachmentcommon.RealPathUtil;
import com.lormetra.attachmentdata.AttachmentAction;
import com.lormetra.attachmentdata.AttachmentLibInputDAO;
import com.lormetra.attachmentdata.AttachmentResponseDAO;
import com.lormetra.attachmentdata.AttachmentTokenPostDAO;
import com.lormetra.attachmentdata.AttachmentTokenResponseDAO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Purpose: FileServerActivity is the place where the upload, delete, download, checks the server token
 */

public class FileServerActivity extends AppCompatActivity{

    /**
     * Stays null when the Intent has no extras, in which case no request is ever started. Between
     * the token call and the action call it also carries the server token.
     */
    AttachmentLibInputDAO attachmentInput;
    LinearLayout progressbar;
    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] as read and
     * grantResults[1] as write.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The Intent's data Uri; only UploadFile reads it, as the local file to send.
     */
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_server);
        progressbar = findViewById(R.id.progressbar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The caller must have stored the input under the same BUNDLE_KEY, or this yields
            // null.
            attachmentInput = (AttachmentLibInputDAO) bundle.getSerializable(AttachmentLibInputDAO.BUNDLE_KEY);
            uri = getIntent().getData();
        }
        // Check if we have read and write permission
        int readPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When permission has to be requested, the token call is not made here;
        // onRequestPermissionsResult makes it once both are granted.
        if (readPermission !=PackageManager.PERMISSION_GRANTED || writePermission!= PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,1);
        }else{
            // With no input nothing is requested and the activity stays open showing an empty
            // screen.
            if(attachmentInput!=null) {
                GetServerToken(attachmentInput.getToken_post());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request made in onCreate. If either permission is denied
        // nothing further runs and no result is set.
        if (requestCode == 1 && grantResults.length == PERMISSIONS_STORAGE.length
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            if(attachmentInput!=null) {
                GetServerToken(attachmentInput.getToken_post());
            }
        }
    }

    /**
     * GetServerToken method gets the server token from the file server and then runs the requested action
     * @param tokenPostDAO - AttachmentTokenPostDAO instance for fetching the server token from baseurl
     */
    public void GetServerToken(AttachmentTokenPostDAO tokenPostDAO) {
        // Every path out of this method, callback or catch, hides the progress bar again.
        start_loader();
        try {
            // The token argument is null on this call, while each later call passes the token this
            // one returns.
            AttachmentShared.getInstance().GetHttpRetrofit(this, attachmentInput.getFileServerUrl(), null).create(AttachmentAPI.class).Token(tokenPostDAO).enqueue(new Callback<AttachmentTokenResponseDAO>() {
                @Override
                public void onResponse(Call<AttachmentTokenResponseDAO> call, Response<AttachmentTokenResponseDAO> response) {
                    stop_laoder();
                    // A missing body, a null token and an empty token are all treated as failure;
                    // the activity finishes without calling setResult.
                    if (response == null || response.body() == null || response.body().getToken()==null || !(response.body().getToken().length() > 0)) {
                        AttachmentShared.getInstance().messageBox("File server token failed!", FileServerActivity.this);
                        finish();
                    } else {
                        // Stored before dispatching, because the action methods read the token
                        // back from attachmentInput.
                        attachmentInput.setServerToken(response.body().getToken());
                        if(attachmentInput.getAction().equals(AttachmentAction.UPLOAD)){
                            UploadFile();
                        }
                        else if(attachmentInput.getAction().equals(AttachmentAction.DELETE)){
                            DeleteFile();
                        }
                        else if(attachmentInput.getAction().equals(AttachmentAction.DOWNLOAD)){
                            DownLoadFile();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AttachmentTokenResponseDAO> call, Throwable t) {
                    stop_laoder();
                    AttachmentShared.getInstance().messageBox("File server token failed!", FileServerActivity.this);
                    finish();
                }
            });
        }catch (Exception ex){
            stop_laoder();
            AttachmentShared.getInstance().messageBox("File server token failed!", FileServerActivity.this);
            finish();
        }
    }

    /**
     * UploadFile method uploads the file to the file server based on server token
     */
    public void UploadFile(){
        start_loader();
        String uploadpath = RealPathUtil.getRealPath(FileServerActivity.this,uri);
        String dataFileName = new File(uploadpath).getName();
        MultipartBody.Part fileToUpload = null;
        try {
            // prepareFilePart catches and logs its own errors and returns null, so this catch only
            // sees errors raised outside it.
            fileToUpload = prepareFilePart("file", uri);

        } catch (Exception e) {
            AttachmentShared.getInstance().errorLogWrite("FILE",e.getMessage().toString());
        }

        try {
            AttachmentShared.getInstance().GetHttpRetrofit(this, attachmentInput.getFileServerUrl(), attachmentInput.getServerToken()).create(AttachmentAPI.class).Upload(fileToUpload).enqueue(new Callback<AttachmentResponseDAO>() {
                @Override
                public void onResponse(Call<AttachmentResponseDAO> call, Response<AttachmentResponseDAO> response) {
                    stop_laoder();
                    // A non-2xx status shows a message and finishes without a result.
                    if(!response.isSuccessful()) {
                        AttachmentShared.getInstance().messageBox("Upload failed!", FileServerActivity.this);
                        finish();
                    }
                    else{
                        // Unlike the other failure paths, a 2xx response with no body shows the
                        // message but does not call finish.
                        if(response==null || response.body()==null) {
                            AttachmentShared.getInstance().messageBox("Upload failed!", FileServerActivity.this);
                        }
                        else {
                            // The parsed body goes back under AttachmentResponseDAO.BUNDLE_KEY,
                            // with the input's return code as the result code.
                            Bundle returnbundle = new Bundle();
                            returnbundle.putSerializable(AttachmentResponseDAO.BUNDLE_KEY, response.body());
                            Intent returnIntent = new Intent();
                            returnIntent.putExtras(returnbundle);
                            setResult(attachmentInput.getReturnCode(), returnIntent);
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AttachmentResponseDAO> call, Throwable t) {
                    stop_laoder();
                    AttachmentShared.getInstance().messageBox("Upload failed!", FileServerActivity.this);
                    finish();
                }
            });
        }catch (Exception ex){
            stop_laoder();
            AttachmentShared.getInstance().messageBox("Upload failed!", FileServerActivity.this);
            finish();
        }
    }

    /**
     * DeleteFile method deletes the file from filer server
     */
    public void DeleteFile(){
        start_loader();
        try {
            // The file is addressed only by the input's unique id; no file name is sent.
            AttachmentShared.getInstance().GetHttpRetrofit(this, attachmentInput.getFileServerUrl(), attachmentInput.getServerToken()).create(AttachmentAPI.class).Delete(attachmentInput.getUniqueid()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    stop_laoder();
                    // A rejected delete reports deleted as false, a successful one as true.
                    if(!response.isSuccessful()) {
                        Bundle returnbundle = new Bundle();
                        returnbundle.putBoolean("deleted",false);
                        Intent returnIntent = new Intent();
                        returnIntent.putExtras(returnbundle);
                        setResult(attachmentInput.getReturnCode(), returnIntent);
                        finish();
                    }
                    else{
                        Bundle returnbundle = new Bundle();
                        returnbundle.putBoolean("deleted",true);
                        Intent returnIntent = new Intent();
                        returnIntent.putExtras(returnbundle);
                        setResult(attachmentInput.getReturnCode(), returnIntent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    stop_laoder();
                    // On a network failure a message is shown and the caller receives no "deleted"
                    // extra at all.
                    AttachmentShared.getInstance().messageBox("Upload failed!", FileServerActivity.this);
                    finish();
                }
            });
        }catch (Exception ex){
            stop_laoder();
            AttachmentShared.getInstance().messageBox("Upload failed!", FileServerActivity.this);
            finish();
        }
    }

    /**
     * DownLoadFile method downloads the file from filer server
     */
    public void DownLoadFile(){
        start_loader();
        try {

            AttachmentShared.getInstance().GetHttpRetrofit(this, attachmentInput.getFileServerUrl(), attachmentInput.getServerToken()).create(AttachmentAPI.class).Download(attachmentInput.getUniqueid()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    stop_laoder();
                    // Only a 2xx response writes a file; every failure path finishes with no
                    // message and no result.
                    if (response.isSuccessful()) {
                        // Retrofit delivers this callback on the Android main thread, so the
                        // private overload below does its file writing there.
                        DownLoadFile(response.body().byteStream());
                    } else {
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    stop_laoder();
                    finish();
                }
            });
        }
        catch (Exception ex){
            stop_laoder();
            finish();
        }
    }

    /**
     * start_loader method used for start the loading
     */
    private void start_loader()
    {
        progressbar.setVisibility(View.VISIBLE);
    }

    /**
     * stop_laoder method used for stop the loading
     */
    private void stop_laoder()
    {
        progressbar.setVisibility(View.GONE);
    }

    /**
     * Builds the multipart "file" part for the given uri, or returns null on failure
     */
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        // Resolves the Uri to a filesystem path and types the body with the MIME type the content
        // resolver reports for the Uri. The name sent with the part is the file name passed
        // through ReplaceSpeicalChars.
        try {
            String path = RealPathUtil.getRealPath(FileServerActivity.this, fileUri);
            File file = new File(path);
            RequestBody fileBody = RequestBody.create(MediaType.parse(getContentResolver().getType(fileUri)), file);
            return MultipartBody.Part.createFormData("file", AttachmentShared.getInstance().ReplaceSpeicalChars(file.getName(),""), fileBody);
        }
        catch (Exception ex)
        {
            AttachmentShared.getInstance().errorLogWrite("FILE",ex.getMessage().toString());
            return null;
        }
    }


    /**
     * Writes the downloaded stream into the projects folder and opens the file
     */
    private void DownLoadFile(InputStream input){
        // Relaxes the thread policy for this thread so that StrictMode does not flag the disk
        // writes below as main-thread I/O.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // A fixed destination folder under AttachmentConstants.FOLDER_PATH; the caller-supplied
        // file name is joined onto it.
        File folder = new File(AttachmentConstants.FOLDER_PATH+"/"+"ExceedProjects"+"Projects");
        File file = new File(folder,attachmentInput.getFileName());
        // A name such as "../x" resolves outside folder, so it is logged and the activity finishes
        // before anything is written.
        if (!isInsideFolder(folder, file)) {
            AttachmentShared.getInstance().errorLogWrite("FILE", "Invalid file name");
            finish();
            return;
        }
        // If createNewFile fails the error is only printed; FileOutputStream below then creates or
        // truncates the file itself.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        OutputStream output = null;

        try {
            output = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1. An IOException midway is logged,
            // and the partly written file is still opened afterwards.
            byte[] buffer = new byte[1024];
            int size;
            while ((size = input.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            output.flush();
        } catch (IOException exception) {
            AttachmentShared.getInstance().errorLogWrite("TAG", exception.getMessage().toString());
        } finally {
            // Closes the stream on every path, and ignores any error from close.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException exception) {
                    // Do nothing
                }
            }

        }
        OpenFile(file);

    }

    private boolean isInsideFolder(File folder, File file) {
        try {
            // Canonical paths resolve ".." and links. The trailing separator stops a sibling such
            // as "/a/ProjectsX/f" from passing for folder "/a/Projects", since "/a/Projects/" is
            // not its prefix. If canonicalisation fails, the file counts as outside the folder.
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    private void OpenFile(File file) {
        if (file != null) {
            try {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The viewer app is chosen by the MIME type that getMimeType derives from the file
                // path.
                intent.setDataAndType(Uri.fromFile(file), AttachmentShared.getInstance().getMimeType(file.getPath()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The activity finishes only once a viewer has started; if no app can open the
                // file, the message is shown and the activity stays open.
                finish();
            } catch (Exception e) {
                AttachmentShared.getInstance().messageBox("Open this file, Application is not available", this);
            }
        }
    }
}
