/*
 * Shows a form for writing or editing a comment on a candidate and sends it to the server; the
 * form holds the text, a rating score, a public flag, an optional job application and attachments.
 * The arguments read in onActivityCreated set the mode: with isEdit, the passed comment fills the
 * form and the menu offers update instead of submit. Attachments live in a child
 * AttachementsFragment in the attachments holder, which receives audio recordings, photos and
 * picked files, and whose uploaded list is sent with the comment. Recording pairs a MediaRecorder
 * with a background thread that ticks the duration label; the shared runingThread flag stops the
 * thread on cancel, end or view teardown. A successful save sends reload events, notifies
 * listeners and pops the back stack.
 */
package ui.Fragments.Comments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import app.App;

import com.higher.vacancies.R;

import eventbus.ReloadCandidate;
import eventbus.ReloadData;
import eventbus.ResumeReloadEvent;

import interfaces.CommentsListener;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import models.ApisBodyModels.CreateComment;
import models.Attachement;
import models.CommentScore;
import models.JobApplication;
import models.Lookup;
import models.candidateModels.Comment;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rest.CommentsManager;
import rest.InterviewManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.SpinnerCustomAdapter;
import ui.CustomViews.CustomFieldGroup;
import ui.CustomViews.CustomTextview;
import ui.Fragments.Attachements.AttachementsFragment;
import ui.Fragments.Home.BaseFragment;

import utils.Characters;
import utils.FileUtils;
import utils.HigherTextUtil;
import utils.Util;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link AddCommentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddCommentFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Read from the candidateId argument; it is used both to load job applications and to create
     * the comment.
     */
    private int mCandidateId;
    /**
     * Holds the trimmed text set by isDataValid; createComment sends this field, so validation has
     * to run before it.
     */
    private String comment;
    EditText commentEt;
    ImageView addAttachement;
    private ProgressDialog mAddCommentProgress;


    RelativeLayout activeRecording;
    @Inject
    CommentsManager mCommentManager;


    @Inject
    InterviewManager interviewManager;
    private int getJobAppId;
    /**
     * Set by the caller; when it is non-null it is asked to reload comments after a save.
     */
    public CommentsListener commentsListener;
    /**
     * The comment being edited, from the comment argument. In edit mode its flag, files, id and
     * job application are read without null checks, so it must be present.
     */
    private Comment mComment;
    boolean isEditMode;
    /**
     * Loop condition of the duration thread; cancel, end, a failed prepare and onDestroyView clear
     * it so the loop stops at its next check.
     */
    private boolean runingThread = true;
    TextView score;

    ImageView record;
    CustomTextview cancelRecord;
    Spinner jobAppSpinner;

    RatingBar scoreRatingBar;
    CustomTextview durationTv;
    /**
     * Target job application: from the JobApplicationId argument, then overwritten by the spinner
     * selection; a value of zero or less means none was passed in.
     */
    int jobAppId;
    ImageView takePhoto;
    ImageView highlitedRecord;
    CustomTextview commentHeader;

    CheckBox isPublicSw;

    /**
     * A new recorder is built by initializeRecording for each recording; once stopped and released
     * it is not used again.
     */
    private MediaRecorder myAudioRecorder;
    /**
     * Local path of the current recording: deleted on cancel, handed to the child fragment on end.
     */
    private String outputFile;
    /**
     * From the idendiKey_ argument and passed unchanged to createComment.
     */
    String idendiKey;
    CustomFieldGroup groupJobApp;
    Thread thread;
    View attachementLayoutDivider;
    final int RECORD_AUDIO = 2;
    final int CAMERA_AND_STORAGE = 3;
    /**
     * Elapsed time shown in the duration label. It starts at 1000 and is reset to 0 by
     * cancelRecord and endRecord; each tick posts a label update and then adds 1000.
     */
    int milliseconds = 1000;


    public AddCommentFragment() {

        // Required empty public constructor
    }

    /**
     * Both parameters are ignored; arguments have to be set on the returned fragment separately.
     */
    public static AddCommentFragment newInstance(String param1, String param2) {
        return new AddCommentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        changeToolBarCorner(getColor(R.color.colorWhite));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before getJobApplications below, which calls interviewManager.
        App.getNetworkComponent().inject(this);


        // The recorder is set up in advance only when audio permission is already held;
        // startRecord builds a fresh one in any case.
        if (hasAudioPermission()) {
            initializeRecording();

        }
        // ADJUST_RESIZE shrinks the window for the soft keyboard, so the input and the controls
        // below it stay visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        changeToolBarCorner(getColor(R.color.colorWhite));
        if (getArguments() != null) {
            Bundle data = getArguments();
            isEditMode = data.getBoolean("isEdit");
            mCandidateId = data.getInt("candidateId");
            mComment = data.getParcelable("comment");
            jobAppId = data.getInt("JobApplicationId");
            idendiKey = data.getString("idendiKey_");
            if (mComment != null) {
                commentEt.setText(mComment.getText());
                scoreRatingBar.setRating(mComment.getScore());
                // The 0.0 pattern always shows one decimal: a stored 3.5 shows as (3.5) and 4 as
                // (4.0).
                score.setText("(" + new DecimalFormat("0.0").format(mComment.getScore()) + ")");

            }

        }

        scoreRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Here the float is concatenated as it is, so 4 shows as (4.0) and 3.5 as (3.5),
                // matching the format used above.
                score.setText("(" + rating + ")");
            }
        });

        // Stays hidden until getJobApplications gets a non-empty list; INVISIBLE keeps its layout
        // space.
        groupJobApp.setVisibility(View.INVISIBLE);
        getJobApplications(mCandidateId);

        Bundle bundle = new Bundle();

        // The child fragment gets the entity type under EntityType and, in edit mode, the
        // comment's existing files under AttachementList.
        bundle.putString("EntityType", AttachementsFragment.Companion.getADD_EDIT_COMMENTS());

        if (isEditMode) {
            isPublicSw.setChecked(mComment.isPublic());
            bundle.putParcelableArrayList("AttachementList", mComment.getBlobFileResult());
        }
        AttachementsFragment attachementsFragment = new AttachementsFragment();
        attachementsFragment.setArguments(bundle);


        // getAttachementFragment later finds the child by this container id, so every attachment
        // action depends on this replace having run.
        getChildFragmentManager().beginTransaction().replace(R.id.linear_attachements_holder, attachementsFragment).commit();

        mAddCommentProgress = new ProgressDialog(getActivity(), R.style.progressDialogStyle);
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Besides returning a result, isDataValid refreshes the comment field with the
                // trimmed text.
                isDataValid();
                // The header checks the untrimmed text, so text made only of spaces still shows
                // it.
                if (text.toString().length() > 0) {
                    commentHeader.setVisibility(View.VISIBLE);
                } else {
                    commentHeader.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                showSoftKeyboardForView(commentEt);

            }
        });

        commentEt.requestFocus();

    }

    private void initializeRecording() {
        outputFile = FileUtils.attachementRootPathString + "/Record_" + new DateTime().getMillis() + ".wav";
        myAudioRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the encoder and file, all
        // before prepare().
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        myAudioRecorder.setOutputFile(outputFile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and no submit or update item appears.
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_comment, container, false);
        commentEt = view.findViewById(R.id.et_comment);
        record = view.findViewById(R.id.iv_record);
        scoreRatingBar = view.findViewById(R.id.rt_score);
        durationTv = view.findViewById(R.id.tv_duration);
        commentHeader = view.findViewById(R.id.tv_comment_header_title);
        highlitedRecord = view.findViewById(R.id.iv_highlited_record);
        attachementLayoutDivider = view.findViewById(R.id.view_bottom_att_sep);
        activeRecording = view.findViewById(R.id.rel_active_recording);
        groupJobApp = view.findViewById(R.id.group_job_app);
        score = view.findViewById(R.id.tv_score);
        jobAppSpinner = view.findViewById(R.id.task_jobapp);
        cancelRecord = view.findViewById(R.id.tv_cancel_record);
        takePhoto = view.findViewById(R.id.iv_camera);
        addAttachement = view.findViewById(R.id.iv_add_attachement);
        isPublicSw = view.findViewById(R.id.chk_is_public);
        // Each click handler calls a method of this class; the recording handlers also depend on
        // the recorder set up by startRecord.
        record.setOnClickListener(view1 -> startRecord());
        cancelRecord.setOnClickListener(view12 -> cancelRecord());
        highlitedRecord.setOnClickListener(view13 -> endRecord());
        takePhoto.setOnClickListener(view14 -> takePhoto());
        addAttachement.setOnClickListener(view15 -> showAddOption(addAttachement));


        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isEditMode) {
            // Item id 2 means update and id 1 means submit; onOptionsItemSelected branches on
            // these ids.
            menu.add(0, 2, 0, HigherTextUtil.applyFontSpannableText(getString(R.string.update), getString(R.string.sf_medum))).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menu.add(0, 1, 0, HigherTextUtil.applyFontSpannableText(getString(R.string.submit), getString(R.string.sf_medum))).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // On invalid text neither request is sent, and isDataValid has already shown its toast.
        if (item.getItemId() == 1) {
            if (isDataValid())
                createComment();
        } else if (item.getItemId() == 2) {
            if (isDataValid())
                updateComment();
            // On the update path the keyboard is closed whether or not validation passed.
            closeKeyboard();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Always creates a new comment, whatever the mode.
        if (isDataValid()) {
            createComment();
            closeKeyboard();
        } else {
            Toast.makeText(getActivity(), getString(R.string.comment_validation), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both read and write storage access must be held.
     */
    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
                EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean hasCameraePermission() {
        return EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA);
    }

    private boolean hasAudioPermission() {
        return EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO);
    }

    /**
     * EasyPermissions calls this again once every permission asked for under request code 2 is
     * granted.
     */
    @AfterPermissionGranted(2)
    public void startRecord() {
        if (hasStoragePermission() && hasAudioPermission()) {
            runingThread = true;
            // The ticking thread starts before prepare; the failure branch clears runingThread so
            // the thread exits at its next check.
            showThread();
            activeRecording.setVisibility(View.VISIBLE);
            attachementLayoutDivider.setVisibility(View.GONE);
            try {
                initializeRecording();
                // prepare() must succeed before start(). On IOException the recorder is released
                // and the layout restored, and the next attempt builds a new recorder.
                myAudioRecorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                runingThread = false;
                activeRecording.setVisibility(View.GONE);
                attachementLayoutDivider.setVisibility(View.VISIBLE);
                myAudioRecorder.release();
                return;
            }

            // Reached only when prepare succeeded.
            myAudioRecorder.start();
        } else {

            // Storage is requested first, with code 1; audio is requested only once storage is
            // held, so a user can face two separate prompts.
            if (!hasStoragePermission()) {
                EasyPermissions.requestPermissions(this, getString(R.string.external_storage_rational), 1, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (!hasAudioPermission()) {
                EasyPermissions.requestPermissions(this, getString(R.string.external_record_rational), 2, Manifest.permission.RECORD_AUDIO);
            }

        }

    }

    /**
     * Stops the recording, deletes the partial file and hides the recording bar; startRecord
     * builds a new recorder for the next attempt.
     */
    public void cancelRecord() {
        runingThread = false;

        durationTv.setText("");
        milliseconds = 0;
        myAudioRecorder.stop();
        myAudioRecorder.release();
        File file = new File(outputFile);
        file.delete();
        activeRecording.setVisibility(View.GONE);
        attachementLayoutDivider.setVisibility(View.VISIBLE);

    }

    /**
     * Finishes the recording and hands the file to the child fragment as an attachment. Only its
     * local path and file name are filled in.
     */
    public void endRecord() {

        myAudioRecorder.stop();
        myAudioRecorder.release();
        activeRecording.setVisibility(View.GONE);
        attachementLayoutDivider.setVisibility(View.VISIBLE);

        Attachement attachement = new Attachement();
        attachement.setUrl(outputFile);
        attachement.setFileOriginalName(FileUtils.getFileNameFromPath(outputFile));
        getAttachementFragment().addAttachment(attachement);

        // Clearing the flag lets the ticking thread leave its loop, and resetting milliseconds
        // means the next recording counts from 0.
        runingThread = false;
        durationTv.setText("");
        milliseconds = 0;
    }

    /**
     * Called again by EasyPermissions once code 3 is granted; storage and camera are requested
     * together in one prompt.
     */
    @AfterPermissionGranted(3)
    public void takePhoto() {
        if (hasStoragePermission() && hasCameraePermission()) {
            // The capture itself is done by the child fragment.
            if (getAttachementFragment() != null)
                getAttachementFragment().takePhoto();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.external_storage_rational), 3, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }

    }

    /**
     * Returns null until the child transaction committed in onActivityCreated has run.
     */
    private AttachementsFragment getAttachementFragment() {
        return (AttachementsFragment) getChildFragmentManager().findFragmentById(R.id.linear_attachements_holder);
    }

    // Ticks the recording duration label once per second while recording is active
    private void showThread() {
        // Each pass sleeps one second, posts a label update to the UI thread and adds 1000; three
        // passes therefore advance the count by 3000 ms.
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (runingThread) {
                        // interrupt() during the sleep throws InterruptedException, which ends the
                        // thread through the empty catch below.
                        sleep(1000);
                        // getActivity() returns null once the fragment is detached, so the
                        // loop ends then.
                        Activity activity = getActivity();
                        if (activity == null) {
                            break;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After onBackPressed or onDestroyView has interrupted the thread,
                                // label updates that are still pending are skipped.
                                if (thread.isInterrupted()) {
                                    return;
                                }

                                // Keeps the thread from touching views once the fragment has left
                                // its activity.
                                if (isAdded())
                                    durationTv.setText(Util.getTimeFromMill(milliseconds));
                            }
                        });
                        milliseconds += 1000;
                    }


                } catch (InterruptedException e) {
                }
            }
        };

        thread.start();
    }

    private boolean isDataValid() {
        comment = commentEt.getText().toString();
        // Trims both ends, so text made only of spaces counts as empty; for example "  hi "
        // becomes "hi".
        comment = Characters.WHITESPACE.leftTrim(comment);
        comment = Characters.WHITESPACE.rightTrim(comment);
        if (comment.length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.fill_data), Toast.LENGTH_SHORT).show();
            return false;
        }


        return comment.length() > 0 ? true : false;
    }

    /**
     * Fills the job application spinner with one Lookup per application, using the vacancy name as
     * the label and the application id as the value.
     */
    private void getJobApplications(int candidateId) {
        interviewManager.
                getJobAplicationsByCandidate(candidateId, new Callback<ArrayList<JobApplication>>() {
                    @Override
                    public void onResponse(Call<ArrayList<JobApplication>> call, Response<ArrayList<JobApplication>> response) {
                        if (response.isSuccessful()) {
                            // With an empty list the group stays hidden and no listener is
                            // attached, so jobAppId keeps the value from the arguments.
                            if (response.body().size() == 0) {
                                groupJobApp.setVisibility(View.INVISIBLE);
                                return;
                            }
                            ArrayList<Lookup> ca = new ArrayList<>();

                            for (JobApplication jobApplication : response.body()) {
                                Lookup lookup = new Lookup();
                                lookup.setName(jobApplication.getVacancyName());
                                lookup.setValue(jobApplication.getJobApplicationId());
                                ca.add(lookup);
                            }
                            SpinnerCustomAdapter dataAdapter = new SpinnerCustomAdapter(getActivity(), ca);
                            jobAppSpinner.setAdapter(dataAdapter);
                            // In edit mode the comment's own application is selected first; a
                            // positive jobAppId argument then overrides it, because the later
                            // setSelection takes effect.
                            if (isEditMode)
                                jobAppSpinner.setSelection(dataAdapter.getItemPosition(mComment.getJobApplicationId()));
                            if (jobAppId > 0) {
                                jobAppSpinner.setSelection(dataAdapter.getItemPosition(jobAppId));
                            }
                            groupJobApp.showHeaderTitle(true);
                            groupJobApp.setVisibility(View.VISIBLE);
                            // Selection changes overwrite jobAppId; createComment and
                            // updateComment also read the spinner again, so the id sent matches
                            // the one shown.
                            jobAppSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                                    Lookup lookup1 = (Lookup) jobAppSpinner.getSelectedItem();
                                    jobAppId = lookup1.getValue();

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });

                        }
                    }

                    // On a network failure the group stays invisible and the comment is sent with
                    // the argument's jobAppId.
                    @Override
                    public void onFailure(Call<ArrayList<JobApplication>> call, Throwable t) {
                    }
                });
    }


    /**
     * Sends the validated text, the chosen application, the child's uploaded attachments, the
     * rating, idendiKey and the public flag. It reads the comment field filled by isDataValid, so
     * it has to follow a successful validation.
     */
    private void createComment() {
        mAddCommentProgress.setMessage(getString(R.string.please_wait));
        mAddCommentProgress.show();
        if (jobAppSpinner.getSelectedItem() != null) {
            Lookup lookup = (Lookup) jobAppSpinner.getSelectedItem();
            jobAppId = lookup.getValue();
        }
        mCommentManager.createComment(mCandidateId, comment, jobAppId, getAttachementFragment().getUploadedAttachements(), scoreRatingBar.getRating(), idendiKey, isPublicSw.isChecked(), new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mAddCommentProgress.dismiss();
                // Only code 200 counts as success: sticky events reach screens that subscribe
                // later, listeners reload, and the screen closes. Code 401 goes to
                // showUnauthrized, and other codes only close the dialog.
                if (response.code() == 200) {
                    EventBus.getDefault().postSticky(new ResumeReloadEvent());
                    EventBus.getDefault().postSticky(new ReloadCandidate());
                    if (commentsListener != null) {

                        commentsListener.reloadComments();
                    }

                    if (interviewsListener != null) {
                        interviewsListener.reloadViewsData();
                    }


                    // getActivity can be null if the fragment was detached before the reply
                    // arrived.
                    if (getActivity() != null)
                        getActivity().getSupportFragmentManager().popBackStack();
                } else if (response.code() == 401) {
                    showUnauthrized(getActivity());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mAddCommentProgress.dismiss();
            }
        });
    }


    /**
     * Fetches the average score for the candidate and the current application and shows it in the
     * same (x.y) form as the stored score.
     */
    private void getAvarageScore() {
        mCommentManager.getAvarageScore(mCandidateId, jobAppId, new Callback<CommentScore>() {
            @Override
            public void onResponse(Call<CommentScore> call, Response<CommentScore> response) {
                if (response.isSuccessful())
                    score.setText("(" + new DecimalFormat("0.0").format(response.body().score) + ")");
            }

            @Override
            public void onFailure(Call<CommentScore> call, Throwable t) {

            }
        });
    }


    /**
     * Builds a CreateComment with the existing comment id and the form's current application,
     * text, rating, public flag and uploaded files.
     */
    private void updateComment() {
        if (jobAppSpinner.getSelectedItem() != null) {
            Lookup lookup = (Lookup) jobAppSpinner.getSelectedItem();
            jobAppId = lookup.getValue();

        }


        mAddCommentProgress.setMessage(getString(R.string.please_wait));
        mAddCommentProgress.show();
        final CreateComment createComment = new CreateComment();
        createComment.setFiles(getAttachementFragment().getUploadedAttachements());

        createComment.setJobApplicationId(jobAppId);
        // Unlike createComment, the raw text from the field is sent here without trimming.
        createComment.setText(commentEt.getText().toString());
        createComment.setCommentId(mComment.getId());
        createComment.setScore(mComment.getScore());
        createComment.setScore(scoreRatingBar.getRating());
        createComment.setPublic(isPublicSw.isChecked());


        // mComment is changed before the server answers, so this object holds the new text and
        // score whatever the reply is.
        mComment.setScore(scoreRatingBar.getRating());
        mComment.setText(createComment.getText());
        mCommentManager.updateComment(createComment, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Every reply, whatever its status code, is handled as a success: listeners
                // reload, events are posted and the screen closes.
                if (commentsListener != null) {
                    commentsListener.reloadComments();
                }
                EventBus.getDefault().post(new ReloadData());
                // Dismisses the dialog only while the fragment is still attached.
                if (isAdded()) {
                    mAddCommentProgress.dismiss();
                }
                EventBus.getDefault().postSticky(new ReloadCandidate());


                if (getActivity() != null)
                    getActivity().getSupportFragmentManager().popBackStack();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (isAdded()) {
                    mAddCommentProgress.dismiss();
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permission denied permanently can only be granted from the system settings, so that
        // screen is offered.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(getActivity()).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call the callbacks here and the
        // @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Stops the duration thread when leaving by the back button; the recorder is dealt with in
        // onDestroyView.
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag and interrupting together stop the loop whether it is sleeping or
        // between ticks.
        runingThread = false;
        if (thread != null) {
            thread.interrupt();
        }
        // A visible recording bar means a recording is still running. stop() throws a
        // RuntimeException if it has no valid data, so it is caught and release still runs.
        if (myAudioRecorder != null && activeRecording.getVisibility() == View.VISIBLE) {
            try {
                myAudioRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            myAudioRecorder.release();
            activeRecording.setVisibility(View.GONE);
        }
        super.onDestroyView();
    }

    /**
     * Offers a choice between a document and a photo or video; either pick is carried out by the
     * child fragment.
     */
    private void showOptionsPopup(View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v, Gravity.END);
        popup.getMenuInflater().
                inflate(R.menu.menu_upload, popup.getMenu());

        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int itemId = item.getItemId();
                if (itemId == R.id.action_upload_doc) {
                    getAttachementFragment().picDocumentIntent();
                } else if (itemId == R.id.action_upload_photo) {
                    getAttachementFragment().picPhotoVideoIntent();
                }
                return true;
            }
        });
    }

    /**
     * Opens the popup only while storage access is held. Otherwise it requests access under code
     * 1, and since no method here is bound to code 1, the user has to tap again after granting.
     */
    public void showAddOption(ImageView addAttachement) {
        if (!hasStoragePermission()) {
            EasyPermissions.requestPermissions(this, getString(R.string.external_storage_rational), 1, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else {
            showOptionsPopup(addAttachement);
        }

    }
}
