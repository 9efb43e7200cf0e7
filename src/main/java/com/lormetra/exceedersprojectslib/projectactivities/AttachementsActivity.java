/*
 * Reads the action from the extras and routes it: upload opens the picker at once and edit fills
 * the form, and both then wait for OK, which runs Save; delete and download start their network
 * calls straight from onCreate. Each server call is a Retrofit call built from ProjectsShared's
 * client and enqueued, and its callbacks stop the loader, show errors and finish the screen. An
 * upload is two calls in order: the multipart file goes up first, and only its returned unique
 * key, type and size let SaveFileInfo record the file against the entity. The fields entity,
 * attachment, fileUri and holder are shared by all methods, and fileUri is set only by a
 * successful pick in onActivityResult.
 */
package com.lormetra.exceedersprojectslib.projectactivities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lormetra.attachmentdata.AttachmentResponseDAO;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.ProjectAttachmentResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.ProjectSaveFilePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.ResponseSaveInfoFileDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.AttachmentEntityInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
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
 * Runs one attachment action of an entity (AttachmentEntityInputDAO): "upload" picks a file and
 * stores it with its purpose and version, "edit" changes the name, purpose and version of an
 * attachment (ProjectAttachmentsDAO), "delete" removes it and "download" saves it in the projects
 * folder and opens it. Results reach the lists through an EventMessage; with returnObject set, an
 * upload also hands back the uploaded file as the event's attachment object.
 */
public class AttachementsActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker result in onActivityResult to PickFile; results with any
     * other request code are ignored there.
     */
    private static final int PICK_FILE = 100;

    /**
     * Carries the action and the file's ids; onCreate finishes the screen when it or its action is
     * missing, so later methods treat it as non-null.
     */
    AttachmentEntityInputDAO entity;
    /**
     * May be null, in which case edit shows the entity's file name, leaves purpose and version
     * empty, and UpdateFile sends no type or size.
     */
    ProjectAttachmentsDAO attachment;
    /**
     * Stays null until a pick succeeds, and Save refuses to upload while it is null.
     */
    Uri fileUri;
    ViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachements);
        // A theme id of zero or less means no override; a positive one is applied over the current
        // theme with force set, so its values replace existing ones.
        if (ProjectConstants.ThemeId > 0) {
            getTheme().applyStyle(ProjectConstants.ThemeId, true);
        }
        holder = new ViewHolder(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras are read as optional casts; a missing key gives null, which the checks
            // below handle.
            entity = (AttachmentEntityInputDAO) bundle.getSerializable(AttachmentEntityInputDAO.BUNDLE_KEY);
            attachment = (ProjectAttachmentsDAO) bundle.getSerializable(ProjectAttachmentsDAO.BUNDLE_KEY);
        }
        // Without an action nothing can run, so the screen closes before any listener or view
        // state is set.
        if (entity == null || entity.getAction() == null) {
            finish();
            return;
        }
        holder.ibToolbarBack.setOnClickListener(v -> finish());
        holder.cancel_btn.setOnClickListener(v -> finish());
        holder.choose_file_btn.setOnClickListener(v -> PickFile());
        holder.ok_btn.setOnClickListener(v -> Save());

        // Any action other than upload, edit and delete, including an unknown string, falls
        // through to download.
        switch (entity.getAction()) {
            case "upload":
                holder.tvToolbarTitle.setText("Add Attachment");
                holder.form_row.setVisibility(View.VISIBLE);
                // If the user backs out of the picker, the form stays open and the choose button
                // can open it again.
                PickFile();
                break;
            case "edit":
                holder.tvToolbarTitle.setText("Edit Attachment");
                holder.form_row.setVisibility(View.VISIBLE);
                // Edit never replaces the stored file, so the picker is hidden and Save sends this
                // action to UpdateFile.
                holder.choose_file_btn.setVisibility(View.GONE);
                holder.file_name.setText(attachment != null ? attachment.getFileName() : entity.getFileName());
                if (attachment != null) {
                    holder.purpose_input.setText(attachment.getPurpose());
                    holder.version_input.setText(attachment.getVersion());
                }
                break;
            case "delete":
                holder.tvToolbarTitle.setText("Delete Attachment");
                holder.form_row.setVisibility(View.GONE);
                // Delete and download run at once with the form hidden, and each closes the screen
                // when its calls end.
                DeleteFile();
                break;
            case "download":
            default:
                holder.tvToolbarTitle.setText(entity.getFileName());
                holder.form_row.setVisibility(View.GONE);
                DownloadFile();
                break;
        }
    }

    private void PickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select file"), PICK_FILE);
        } catch (Exception ex) {
            ProjectsShared.getInstance().messageBox("No file picker is available", this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri leave fileUri and the
        // form unchanged.
        if (requestCode == PICK_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            String name = GetDisplayName(fileUri);
            holder.selected_file.setText(name);
            // A name the user has already typed is kept; only an empty name field takes the picked
            // file's display name.
            if (holder.file_name.getText().toString().trim().length() == 0) {
                holder.file_name.setText(name);
            }
        }
    }

    /**
     * The name is checked for every action; then edit goes to UpdateFile, and any other action
     * needs a picked file before UploadFile runs.
     */
    private void Save() {
        if (holder.file_name.getText().toString().trim().length() == 0) {
            holder.file_name.setError("Please provide the file name");
            return;
        }
        if (entity.getAction().equals("edit")) {
            UpdateFile();
        } else if (fileUri == null) {
            ProjectsShared.getInstance().messageBox("Please select a file", this);
        } else {
            UploadFile();
        }
    }

    /**
     * Uploads the picked file, then saves its information against the entity.
     */
    private void UploadFile() {
        // Name and type come from the Uri, not the form, so the uploaded part carries the file's
        // own name even if the user renamed it; the typed name travels later in BuildPost.
        final String fileName = GetDisplayName(fileUri);
        final String mimeType = GetMimeType(fileUri, fileName);
        final byte[] content;
        try {
            // The whole file is read into memory before the request is built; a read error stops
            // here, before the loader starts.
            content = ReadBytes(fileUri);
        } catch (IOException ex) {
            ProjectsShared.getInstance().messageBox("The file cannot be read", this);
            return;
        }
        // The multipart field is named file, with the display name as the filename and the
        // resolved MIME type as the part's content type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(MediaType.parse(mimeType), content));
        StartLoader();
        final ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(this).create(ProjectAPI.class);
        api.Upload(part).enqueue(new Callback<ProjectAttachmentResponseDAO>() {
            @Override
            public void onResponse(Call<ProjectAttachmentResponseDAO> call, Response<ProjectAttachmentResponseDAO> response) {
                // A non-2xx status or an empty body ends the upload here, before anything is
                // recorded against the entity.
                if (!response.isSuccessful() || response.body() == null) {
                    StopLoader();
                    ProjectsShared.getInstance().messageBox("Upload failed!", AttachementsActivity.this);
                    return;
                }
                ProjectAttachmentResponseDAO uploaded = response.body();
                // BuildPost fills the entity ids and the form fields; the unique key from the
                // upload then replaces the entity's key, and the server's type and size win over
                // the local ones. Example: if the server omits fileSize for a 2048-byte file, the
                // post carries "2048".
                ProjectSaveFilePostDAO post = BuildPost();
                post.setFileUniqueKey(uploaded.getFileUniqueKey());
                post.setFileType(uploaded.getFileType() != null ? uploaded.getFileType() : mimeType);
                post.setFileSize(uploaded.getFileSize() != null ? uploaded.getFileSize() : String.valueOf(content.length));
                // The loader stays on because SaveFileInfo stops it when the second call ends.
                SaveFileInfo(api, post, uploaded);
            }

            @Override
            public void onFailure(Call<ProjectAttachmentResponseDAO> call, Throwable t) {
                StopLoader();
                ProjectsShared.getInstance().messageBox("Upload failed!", AttachementsActivity.this);
            }
        });
    }

    private void SaveFileInfo(ProjectAPI api, final ProjectSaveFilePostDAO post, final ProjectAttachmentResponseDAO uploaded) {
        ProjectsShared.getInstance().errorLogWrite("POST", post.toJson());
        api.SaveFileInfo(post).enqueue(new Callback<ResponseSaveInfoFileDAO>() {
            @Override
            public void onResponse(Call<ResponseSaveInfoFileDAO> call, Response<ResponseSaveInfoFileDAO> response) {
                StopLoader();
                // Success needs a 2xx status, a body and a code equal to ProjectConstants.SUCCESS;
                // any other outcome keeps the screen open so the user can press OK again.
                if (response.isSuccessful() && response.body() != null && ProjectConstants.SUCCESS.equals(response.body().getCode())) {
                    EventMessage message = new EventMessage();
                    message.setReloadProjectattachmenntList(true);
                    message.setUpdated_file(post);
                    // With returnObject set, the saved record's file id is written into the post
                    // the event already holds, and the upload answer is converted through a Gson
                    // round trip, which maps only fields whose names match.
                    if (entity.isReturnObject()) {
                        ProjectAttachmentsDAO saved = response.body().getResult();
                        if (saved != null) {
                            post.setFileId(saved.getFileId());
                        }
                        Gson gson = new Gson();
                        AttachmentResponseDAO result = gson.fromJson(gson.toJson(uploaded), AttachmentResponseDAO.class);
                        message.setAttachmentObject(result);
                    }
                    EventBus.getDefault().post(message);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (response.body() != null && response.body().getMessage() != null) {
                    ProjectsShared.getInstance().messageBox(response.body().getMessage(), AttachementsActivity.this);
                } else if (response.errorBody() != null) {
                    ProjectsShared.getInstance().ErrorHandling(response.errorBody(), AttachementsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseSaveInfoFileDAO> call, Throwable t) {
                StopLoader();
                ProjectsShared.getInstance().messageBox("Saving the file failed!", AttachementsActivity.this);
            }
        });
    }

    /**
     * Saves the new name, purpose and version of the attachment.
     */
    private void UpdateFile() {
        // The post keeps the entity's file id and unique key from BuildPost, so the server changes
        // that existing record; type and size come from the attachment because no new file is
        // sent.
        final ProjectSaveFilePostDAO post = BuildPost();
        if (attachment != null) {
            post.setFileType(attachment.getFileType());
            post.setFileSize(attachment.getFileSize());
        }
        StartLoader();
        ProjectsShared.getInstance().GetHttpRetrofit(this).create(ProjectAPI.class).UpdateFileMetaData(post).enqueue(new Callback<ResponseDAO>() {
            @Override
            public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                StopLoader();
                if (response.isSuccessful() && response.body() != null && ProjectConstants.SUCCESS.equals(response.body().getCode())) {
                    EventMessage message = new EventMessage();
                    message.setReloadProjectattachmenntList(true);
                    message.setUpdated_file(post);
                    EventBus.getDefault().post(message);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (response.errorBody() != null) {
                    ProjectsShared.getInstance().ErrorHandling(response.errorBody(), AttachementsActivity.this);
                } else if (response.body() != null && response.body().getMessage() != null) {
                    ProjectsShared.getInstance().messageBox(response.body().getMessage(), AttachementsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ResponseDAO> call, Throwable t) {
                StopLoader();
                ProjectsShared.getInstance().messageBox("Update failed!", AttachementsActivity.this);
            }
        });
    }

    /**
     * Removes the file record of the entity, then the stored file itself.
     */
    private void DeleteFile() {
        StartLoader();
        final ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(this).create(ProjectAPI.class);
        api.DeleteFile(entity.getFileId()).enqueue(new Callback<ResponseDAO>() {
            @Override
            public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                if (response.isSuccessful() && response.body() != null && ProjectConstants.SUCCESS.equals(response.body().getCode())) {
                    // A null or empty unique key skips the second call, and the delete counts as
                    // done once the record is gone.
                    if (entity.getFileUniqueKey() != null && entity.getFileUniqueKey().length() > 0) {
                        api.Delete(entity.getFileUniqueKey()).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> r) {
                                // The body is closed because its content is not read; the result
                                // of this call is ignored, since both callbacks end in
                                // FinishDeleted.
                                if (r.body() != null) {
                                    r.body().close();
                                }
                                FinishDeleted();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                FinishDeleted();
                            }
                        });
                    } else {
                        FinishDeleted();
                    }
                } else {
                    StopLoader();
                    if (response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), AttachementsActivity.this);
                    } else {
                        ProjectsShared.getInstance().messageBox("Delete failed!", AttachementsActivity.this);
                    }
                    // The screen closes even when the record delete fails, because delete has no
                    // form to retry from.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseDAO> call, Throwable t) {
                StopLoader();
                ProjectsShared.getInstance().messageBox("Delete failed!", AttachementsActivity.this);
                finish();
            }
        });
    }

    /**
     * Shared end of each successful delete path: the event carries both the deleted flag and a
     * reload request for the attachment list.
     */
    private void FinishDeleted() {
        StopLoader();
        EventMessage message = new EventMessage();
        message.setDeleted(true);
        message.setReloadProjectattachmenntList(true);
        EventBus.getDefault().post(message);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Saves the file in the projects folder and opens it.
     */
    private void DownloadFile() {
        StartLoader();
        ProjectsShared.getInstance().GetHttpRetrofit(this).create(ProjectAPI.class).Download(entity.getFileUniqueKey()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                StopLoader();
                if (!response.isSuccessful() || response.body() == null) {
                    ProjectsShared.getInstance().messageBox("Download failed!", AttachementsActivity.this);
                    finish();
                    return;
                }
                // WriteFile returns null when the folder cannot be made or writing fails; the
                // screen then closes without opening anything.
                File file = WriteFile(response.body());
                if (file != null) {
                    OpenFile(file);
                }
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                StopLoader();
                ProjectsShared.getInstance().messageBox("Download failed!", AttachementsActivity.this);
                finish();
            }
        });
    }

    private File WriteFile(ResponseBody body) {
        // Uses the app's external files directory, or its internal one when getExternalFilesDir
        // returns null, plus a subfolder named by ProjectConstants.FOLDER_NAME.
        File folder = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), ProjectConstants.FOLDER_NAME);
        // Only the last part of the entity's file name is kept, so docs/plan.pdf is saved as
        // plan.pdf; a null or empty name becomes attachment, and an existing file with that name
        // is overwritten.
        String name = entity.getFileName() != null && entity.getFileName().length() > 0 ? new File(entity.getFileName()).getName() : "attachment";
        File file = new File(folder, name);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // The try-with-resources closes both streams, and the finally block closes the response
        // body on success and on IOException alike.
        try (InputStream input = body.byteStream(); OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int size;
            while ((size = input.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            return file;
        } catch (IOException ex) {
            ProjectsShared.getInstance().errorLogWrite("FILE", String.valueOf(ex.getMessage()));
            return null;
        } finally {
            body.close();
        }
    }

    private void OpenFile(File file) {
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception ex) {
            ProjectsShared.getInstance().messageBox("Saved to " + file.getPath(), this);
        }
    }

    /**
     * Reads the form at call time, so the name, purpose and version are the trimmed values shown
     * when OK is pressed; ids, module and visibility come unchanged from the entity.
     */
    private ProjectSaveFilePostDAO BuildPost() {
        ProjectSaveFilePostDAO post = new ProjectSaveFilePostDAO();
        post.setEntityId(entity.getEntityId());
        post.setModule(entity.getModule());
        post.setVisibilityMode(entity.getVisibilityMode());
        post.setFileId(entity.getFileId());
        post.setFileUniqueKey(entity.getFileUniqueKey());
        post.setFileName(holder.file_name.getText().toString().trim());
        post.setPurpose(holder.purpose_input.getText().toString().trim());
        post.setVersion(holder.version_input.getText().toString().trim());
        return post;
    }

    private String GetDisplayName(Uri uri) {
        String name = null;
        // The provider's DISPLAY_NAME column is tried first, and query errors are swallowed, so
        // the Uri's last path segment, or attachment, serves as the fallback. Example: a file Uri
        // ending in Download/report.pdf yields report.pdf.
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
        }
        if (name == null) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "attachment";
        }
        return name;
    }

    private String GetMimeType(Uri uri, String fileName) {
        String type = getContentResolver().getType(uri);
        // The resolver's type wins; otherwise the lowercased text after the last dot is looked up,
        // so report.PDF is looked up as pdf. A name without a dot or with an unknown extension
        // falls back to application/octet-stream.
        if (type == null && fileName.lastIndexOf('.') >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase());
        }
        return type != null ? type : "application/octet-stream";
    }

    private byte[] ReadBytes(Uri uri) throws IOException {
        try (InputStream input = getContentResolver().openInputStream(uri)) {
            // A null stream becomes an IOException, so UploadFile reports the file as unreadable.
            if (input == null) {
                throw new IOException("No stream for " + uri);
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int size;
            while ((size = input.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            return output.toByteArray();
        }
    }

    /**
     * Disables OK while a request chain runs so Save cannot start a second one; every callback
     * that ends a chain calls StopLoader.
     */
    private void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.ok_btn.setEnabled(false);
    }

    private void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.ok_btn.setEnabled(true);
    }

    /**
     * Looks up the views once in onCreate; each field needs its id to exist in the
     * activity_attachements layout.
     */
    private static class ViewHolder {
        ImageButton ibToolbarBack;
        TextView tvToolbarTitle;
        LinearLayout progressbar;
        LinearLayout form_row;
        EditText file_name;
        EditText purpose_input;
        EditText version_input;
        TextView selected_file;
        Button choose_file_btn;
        Button ok_btn;
        Button cancel_btn;

        ViewHolder(Activity activity) {
            ibToolbarBack = activity.findViewById(R.id.ibToolbarBack);
            tvToolbarTitle = activity.findViewById(R.id.tvToolbarTitle);
            progressbar = activity.findViewById(R.id.progressbar);
            form_row = activity.findViewById(R.id.form_row);
            file_name = activity.findViewById(R.id.file_name);
            purpose_input = activity.findViewById(R.id.purpose_input);
            version_input = activity.findViewById(R.id.version_input);
            selected_file = activity.findViewById(R.id.selected_file);
            choose_file_btn = activity.findViewById(R.id.choose_file_btn);
            ok_btn = activity.findViewById(R.id.ok_btn);
            cancel_btn = activity.findViewById(R.id.cancel_btn);
        }
    }
}
