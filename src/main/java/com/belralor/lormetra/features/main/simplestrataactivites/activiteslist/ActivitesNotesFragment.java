/*
 * Shows one free-text note for an indicator record, lets the user edit it, and hosts child
 * fragments for the record's attachments and comments. The screen switches between a read-only
 * text view and an edit box. The read-only view can be expanded and collapsed with "see more" and
 * three-dots controls. The edit box comes with save and discard buttons. Which one shows depends
 * on whether a saved note exists, either in indicatorStemexDetails or in the local notesText copy.
 * Saving goes through Retrofit with retry: updateEPMNote when appType is 3, updatedActualValue
 * otherwise. On success the edited text is copied into the view, the model and notesText.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.EditTextBackEvent;
import com.belralor.lormetra.features.main.simplestrataactivites.EditTextImeBackListener;
import com.belralor.lormetra.features.main.simplestrataactivites.FormatsUtil;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.MeasureUpdateActualValueModel;
import com.belralor.lormetra.features.main.simplestrataactivites.MeasureViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.gson.Gson;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements EditTextImeBackListener so the edit box can report the IME back key to this fragment
 * through onImeBack.
 */
public class ActivitesNotesFragment extends BaseMainFragment implements EditTextImeBackListener {
    /**
     * Stays -1 until a constructor or saved state supplies it. Compared with 3 to pick the save
     * path and lock editing, and with 1 to pick the note endpoint.
     */
    private int appType = -1;
    /**
     * Latest note saved from this fragment. A non-empty value takes precedence over
     * indicatorStemexDetails.getNote() when filling the view and the editor. The empty string is
     * read as "nothing saved here yet".
     */
    private String notesText = "";
    public int maxLines = 10;
    /**
     * Set true by expandTextView and false by collapseTextView. The see-more and three-dots clicks
     * choose their action from it.
     */
    private boolean isExpanded = false;
    @BindView(R.id.notes_action_layout)
    LinearLayout notesParentContainer;
    @BindView(R.id.notes_text_view)
    TextView notesTextView;
    @BindView(R.id.notes_text_container)
    FrameLayout notesTextContainer;
    @BindView(R.id.notes_edit_text)
    EditTextBackEvent notesEditText;
    @BindView(R.id.notes_edit_text_container)
    FrameLayout notesEditTextContainer;
    @BindView(R.id.discard_button)
    Button discardButton;
    @BindView(R.id.accept_button)
    Button saveButton;
    @BindView(R.id.virtual_three_dots_text_view)
    TextView virtualThreeDotsTextView;
    @BindView(R.id.notes_see_more_text_view)
    TextView notesSeeMoreTextView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * Record whose note is shown. With the no-argument constructor it stays null unless onCreate
     * restores it, and initViews then leaves the edit box disabled.
     */
    IndicatorStemexDetails indicatorStemexDetails;
    CommonActions ca;
    private AppPreferencesHelper preferencesHelper;
    /**
     * When true, initViews disables editing, and the flag is forwarded to both child fragments.
     */
    boolean isFromScoreCard;
    int scoreCardEntityType;

    public ActivitesNotesFragment() {
    }

    /**
     * Constructor arguments do not survive the system recreating the fragment, so
     * onSaveInstanceState writes these fields to the bundle and onCreate reads them back.
     */
    public ActivitesNotesFragment(IndicatorStemexDetails indicatorStemexDetails, int appType) {
        this.indicatorStemexDetails = indicatorStemexDetails;
        this.appType = appType;
    }

    public ActivitesNotesFragment(MeasureViewModel mMeasureViewModel, int appType) {
    }

    /**
     * Builds the record by parsing the JSON string with Gson. A malformed string makes fromJson
     * throw here.
     */
    public ActivitesNotesFragment(String ScoreDetail, int appType, boolean isFromScoreCard, int scoreCardEntityType) {
        this.appType = appType;
        this.isFromScoreCard = isFromScoreCard;
        this.scoreCardEntityType = scoreCardEntityType;
        indicatorStemexDetails = new Gson().fromJson(ScoreDetail, IndicatorStemexDetails.class);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only while the record is still null, so values set by a constructor on this
        // same instance are kept. The saved appType falls back to the current field if its key is
        // absent.
        if (savedInstanceState != null && indicatorStemexDetails == null) {
            indicatorStemexDetails = (IndicatorStemexDetails) savedInstanceState.getSerializable("indicatorStemexDetails");
            appType = savedInstanceState.getInt("appType", appType);
            isFromScoreCard = savedInstanceState.getBoolean("isFromScoreCard");
            scoreCardEntityType = savedInstanceState.getInt("scoreCardEntityType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
        outState.putInt("appType", appType);
        outState.putBoolean("isFromScoreCard", isFromScoreCard);
        outState.putInt("scoreCardEntityType", scoreCardEntityType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Any exception thrown by the superclass call is swallowed and setup continues.
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {

        }
        // This read assumes the host is a BaseActivity. It must run before initViews(), whose
        // listeners call ca.
        ca = mBaseActivity.ca;
        // Built here and read only in the appType 1 branch of updatedActualValue.
        preferencesHelper = new AppPreferencesHelper(AndroidApplication.Companion.applicationContext(),
                AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
        initViews();
        // Passes true so the attachments child shows its progress indicator on first load. Tab
        // switches through setUserVisibleHint pass false.
        initObjects(true);
    }

    private void initViews() {


        notesParentContainer.setVisibility(View.GONE);
        // Editing is wired only when the record exists, is not reassigned, and the screen was not
        // opened from a scorecard. Otherwise the else branch disables the edit box. Later null
        // checks on indicatorStemexDetails inside these listeners are therefore already covered.
        if (indicatorStemexDetails != null && !indicatorStemexDetails.isReassigned() && !isFromScoreCard) {
            notesEditText.setFocusable(true);
            notesEditText.setEnabled(true);
            notesEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            notesEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
            notesEditText.setTextIsSelectable(true);
            // Returns false so the EditText still processes the touch and takes focus. The
            // listener only reveals the save/discard bar and hides the host header. It also
            // scrolls to the top after 500 ms, once the bar's visibility change has been laid out;
            // dpToPx of 0 gives a y of 0.
            notesEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isAdded()) {
                        if (getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                            ((ActivityDetailsInterface) getActivity()).hideTopHeader();

                        }
                        notesParentContainer.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, DisplayUtils.dpToPx(getActivity(), 0));
                            }
                        }, 500);
                    }
                    return false;
                }
            });

            // Handles the IME Done action and returns true to consume it. After 150 ms it saves
            // text that is non-blank once trimmed; for blank text it only hides the keyboard.
            notesEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (notesEditText.getText() != null && notesEditText.getText().toString().trim().length() > 0) {
                                if (appType != 3) {
                                    // Integer.parseInt throws NumberFormatException if the record
                                    // id is not numeric. Of this model, updatedActualValue sends
                                    // only the indicator id and the note.
                                    updatedActualValue(new MeasureUpdateActualValueModel(indicatorStemexDetails.getUserOwner().getUserId(), indicatorStemexDetails.getTargetValue(),
                                            Integer.valueOf(Integer.parseInt(indicatorStemexDetails.getId())), notesEditText.getText().toString()));
                                } else {
                                    updateEPMNote();
                                }
                            } else {
                                if (isAdded())
                                    ca.hideKeyboard(getActivity());
                            }
                        }
                    }, 150);

                    return true;
                }
            });
            notesEditText.setOnEditTextImeBackListener(this);
            // When appType is 3 the edit box is made unfocusable and disabled. The listeners
            // attached above stay registered.
            if (appType == 3) {
                notesEditText.setFocusable(false);
                notesEditText.setEnabled(false);
                notesTextView.setOnClickListener(null);
            }
            notesEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (isAdded()) {
                        // Save button looks disabled unless the text holds a change to the saved note
                        if ((notesText != null && !notesText.isEmpty() || indicatorStemexDetails == null || indicatorStemexDetails.getNote() != null ||
                                s.toString().trim().length() <= 0) && (notesText == null || notesText.isEmpty() || s.toString().equalsIgnoreCase(notesText) || s.toString().length() <= 0) &&
                                (indicatorStemexDetails == null || indicatorStemexDetails.getNote() == null || s.toString().equalsIgnoreCase(indicatorStemexDetails.getNote()) ||
                                        s.toString().length() <= 0)) {
                            saveButton.setBackground(mBaseActivity.getResources().getDrawable(R.drawable.round_rect_shape_mim_in_valid));
                        } else {
                            saveButton.setBackground(ca.getResourceDrawable(R.drawable.button_primary_green_gradient_background));

                        }
                    }
                }
            });

            // Discard hides the action bar and keyboard and drops focus. Only when the box had
            // text does it also clear the text, restore the host header and collapse an expanded
            // view. Both branches return to the read-only view only when a saved note exists.
            discardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!notesEditText.getText().toString().isEmpty()) {
                        notesParentContainer.setVisibility(View.GONE);
                        if (getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                            ((ActivityDetailsInterface) getActivity()).showTopHeader();

                        }
                        notesEditText.setText("");
                        if (isAdded())
                            ca.hideKeyboard(getActivity());
                        notesEditText.clearFocus();
                        if (isExpanded) {
                            collapseTextView(10);
                        }
                        if (indicatorStemexDetails.getNote() != null || !notesText.isEmpty()) {

                            notesEditText.setVisibility(View.GONE);
                            notesEditTextContainer.setVisibility(View.GONE);

                            notesTextView.setVisibility(View.VISIBLE);
                            notesTextContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (isAdded())
                            ca.hideKeyboard(getActivity());
                        notesEditText.clearFocus();
                        notesParentContainer.setVisibility(View.GONE);
                        if (indicatorStemexDetails.getNote() != null || !notesText.isEmpty()) {

                            notesEditText.setVisibility(View.GONE);
                            notesEditTextContainer.setVisibility(View.GONE);

                            notesTextView.setVisibility(View.VISIBLE);
                            notesTextContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // Save ignores an empty box but, unlike the Done action, does not trim, so
            // whitespace-only text is sent.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!notesEditText.getText().toString().isEmpty()) {
                        callCreateNoteApi();
                    }
                }
            });
            notesSeeMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isExpanded) {
                        collapseTextView(10);
                    } else {
                        expandTextView();
                    }
                }
            });
            // From the collapsed state the dots expand only when the last visible line really is
            // ellipsized. The see-more control above toggles unconditionally.
            virtualThreeDotsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isExpanded) {
                        collapseTextView(10);
                    } else {
                        if (isEllipsized()) {
                            expandTextView();
                        }
                    }
                }
            });

            // Tapping the read-only note switches into edit mode. This is not installed for
            // reassigned records or when appType is 3.
            if (!indicatorStemexDetails.isReassigned() && appType != 3) {
                notesTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notesTextView.setVisibility(View.GONE);
                        notesTextContainer.setVisibility(View.GONE);
                        // Prefills from notesText first, then from the record's note. The cursor
                        // goes to the end, and the save button starts grey because the text equals
                        // the saved note.
                        if (!notesText.isEmpty()) {
                            notesEditText.setText(notesText);
                            notesEditText.setSelection(notesText.length());
                            saveButton.setBackground(mBaseActivity.getResources().getDrawable(R.drawable.round_rect_shape_mim_in_valid));
                        } else if (indicatorStemexDetails.getNote() != null) {
                            notesEditText.setText(indicatorStemexDetails.getNote());
                            notesEditText.setSelection(indicatorStemexDetails.getNote().length());
                            saveButton.setBackground(mBaseActivity.getResources().getDrawable(R.drawable.round_rect_shape_mim_in_valid));
                        }
                        notesEditText.setVisibility(View.VISIBLE);
                        notesEditTextContainer.setVisibility(View.VISIBLE);
                        // Focus is requested and touch focus enabled before the keyboard is shown
                        // below, so the keyboard attaches to this box.
                        notesEditText.requestFocus();
                        notesEditText.setFocusableInTouchMode(true);
                        if (isAdded()) {
                            notesParentContainer.setVisibility(View.VISIBLE);

                            if (getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                                ((ActivityDetailsInterface) getActivity()).hideTopHeader();

                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, DisplayUtils.dpToPx(getActivity(), 0));
                                }
                            }, 500);
                        }
                        // Assumes the host activity is a BaseActivity in order to reach its ca
                        // helper.
                        if (isAdded()) {

                            ((BaseActivity) getActivity()).ca
                                    .showKeyboard(notesEditText, getActivity());
                        }
                    }
                });
            }
        } else {
            notesEditText.setFocusable(false);
            notesEditText.setEnabled(false);
        }
        // Runs after the listeners are attached so the first visible state matches whether a note
        // exists. false keeps whatever is in the edit box.
        setUpNoteEditViewForm(false);

    }

    /**
     * Sends the description, the due date in the API date format, the edited note, and the EPM
     * task and parent project ids. Target and actual are sent as BigDecimal after dropping each
     * string's last character. A null target becomes 0 and a null actual stays null. An empty
     * string would make substring(0, -1) throw.
     */
    private void updateEPMNote() {
        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().updateEPMProject("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), indicatorStemexDetails.getDescription(), FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getDueDate()), notesEditText.getText().toString(),
                indicatorStemexDetails.getEpmInfo().getTaskId(), indicatorStemexDetails.getEpmInfo().getParentProjectId(), indicatorStemexDetails.getEpmInfo().getTarget() == null ? new BigDecimal(0) : new BigDecimal(indicatorStemexDetails.getEpmInfo().getTarget().substring(0, indicatorStemexDetails.getEpmInfo().getTarget().length() - 1)),
                indicatorStemexDetails.getEpmInfo().getActual() == null ? null : new BigDecimal(indicatorStemexDetails.getEpmInfo().getActual().substring(0, indicatorStemexDetails.getEpmInfo().getActual().length() - 1))), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Any 2xx counts as success here; the response body is not read. On non-2xx or
                // network failure only the progress indicator is hidden and the edit box stays
                // open.
                if (response.isSuccessful()) {
                    hideProgress();
                    notesParentContainer.setVisibility(View.GONE);

                    notesEditTextContainer.setVisibility(View.GONE);
                    notesEditText.setVisibility(View.GONE);

                    notesTextView.setVisibility(View.VISIBLE);
                    // The text view and the model are updated before notesText, so later calls to
                    // setUpNoteEditViewForm and the text watcher compare against the newly saved
                    // text.
                    notesTextView.setText(notesEditText.getText());
                    indicatorStemexDetails.setNote(notesEditText.getText().toString());
                    notesTextView.requestLayout();
                    notesTextContainer.setVisibility(View.VISIBLE);

                    notesText = notesEditText.getText().toString();
                    // The 1000 ms delay gives the TextView time to lay out the new text. Before
                    // that, getLayout can be null and isEllipsized would report false.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isEllipsized()) {
                                collapseTextView(10);
                                virtualThreeDotsTextView.setVisibility(View.VISIBLE);
                                notesSeeMoreTextView.setVisibility(View.VISIBLE);
                            } else {
                                virtualThreeDotsTextView.setVisibility(View.GONE);
                                notesSeeMoreTextView.setVisibility(View.GONE);

                            }
                        }
                    }, 1000);
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
            }
        });
    }

    /**
     * Shows the read-only view when a note exists and the edit box otherwise. isFromDifferentTab
     * is true only from setUserVisibleHint; it also clears the edit box and hides the action bar,
     * so a half-typed note is dropped on tab change. Does nothing while the fragment is not added.
     */
    private void setUpNoteEditViewForm(boolean isFromDifferentTab) {

        if (isAdded()) {
            // A null record with an empty notesText takes the edit-box branch.
            if ((indicatorStemexDetails != null && indicatorStemexDetails.getNote() != null) || !notesText.isEmpty()) {
                notesEditTextContainer.setVisibility(View.GONE);

                notesTextContainer.setVisibility(View.VISIBLE);
                notesTextView.setVisibility(View.VISIBLE);
                notesEditText.setVisibility(View.GONE);
                // notesText wins because it holds the most recent save, which can be newer than
                // the record passed in.
                if (!notesText.isEmpty()) {
                    notesTextView.setText(notesText);
                } else {
                    if (indicatorStemexDetails.getNote() != null) {
                        notesTextView.setText(indicatorStemexDetails.getNote());
                    } else {
                        notesTextView.setText(notesText);

                    }
                }
                notesTextView.requestLayout();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // If the note overflows, it is collapsed to 10 lines, which also shows the
                        // see-more controls. Otherwise those controls are hidden.
                        if (isEllipsized()) {
                            collapseTextView(10);
                        } else {
                            virtualThreeDotsTextView.setVisibility(View.GONE);
                            notesSeeMoreTextView.setVisibility(View.GONE);

                        }
                    }
                }, 1000);
            } else {
                notesTextContainer.setVisibility(View.GONE);
                notesTextView.setVisibility(View.GONE);
                virtualThreeDotsTextView.setVisibility(View.GONE);
                notesSeeMoreTextView.setVisibility(View.GONE);
                if (isFromDifferentTab) {
                    notesEditText.clearFocus();
                    notesEditText.setText(null);
                    notesParentContainer.setVisibility(View.GONE);
                }


                notesEditTextContainer.setVisibility(View.VISIBLE);
                notesEditText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Uses the same 150 ms delay and the same appType split as the Done action.
     */
    private void callCreateNoteApi() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appType == 3) {
                    updateEPMNote();
                } else {
                    updatedActualValue(new MeasureUpdateActualValueModel(indicatorStemexDetails.getUserOwner().getUserId(), indicatorStemexDetails.getTargetValue(),
                            Integer.valueOf(Integer.parseInt(indicatorStemexDetails.getId())), notesEditText.getText().toString())
                    );

                }
            }
        }, 150);

    }

    /**
     * Checks only the last laid-out line for ellipsis. Returns false when the TextView has no
     * layout yet or no lines. Example: a 15-line note capped at 10 lines has a layout of 10 lines,
     * and line index 9 reports a non-zero ellipsis count, so the result is true.
     */
    private boolean isEllipsized() {
        boolean isEllipsized = false;
        Layout layout = notesTextView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    isEllipsized = true;
                }
            }
        }
        return isEllipsized;
    }

    /**
     * Builds the URL from the base string resource plus a path; appType 1 uses the EngPro path. It
     * sends the bearer token, "*", the indicator id and the note. Success requires a 2xx status
     * plus response code 2000 with a non-null result. Otherwise the result text is shown as a
     * toast.
     */
    private void updatedActualValue(MeasureUpdateActualValueModel model) {
        showProgress();
        String url;
        if (appType != 1) {
            url = String.format(
                    "%s%s",
                    getResources().getString(R.string.url_base_simplestrata),
                    "api/IndicatorStemeXe/UpdateNote");
        } else {
            url = String.format(
                    "%s%s",
                    getResources().getString(R.string.url_base_simplestrata),
                    "api/IndicatorStemeXe/EngPro/UpdateNote");
            preferencesHelper.
                    getStringPreference(AppPreferencesHelper.Companion.
                            getPREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID());

        }
        APIHelper.enqueueWithRetry(RestClient.getClient().updateNoteStemexIndicator(url, "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*", model.getIndicatorId(), model.getNote()), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    BaseResponse apiResponse = response.body();
                    if (apiResponse.getResponseCode() == 2000 && apiResponse.getResponseResult() != null) {

                        // The host header is restored only while the fragment is attached to an
                        // ActivityDetailsInterface host.
                        if (isAdded())
                            if (getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                                ((ActivityDetailsInterface) getActivity()).showTopHeader();

                            }
                        notesParentContainer.setVisibility(View.GONE);

                        notesEditTextContainer.setVisibility(View.GONE);
                        notesEditText.setVisibility(View.GONE);

                        notesTextView.setVisibility(View.VISIBLE);
                        notesTextView.setText(notesEditText.getText());
                        indicatorStemexDetails.setNote(notesEditText.getText().toString());
                        notesTextView.requestLayout();
                        notesTextContainer.setVisibility(View.VISIBLE);
                        notesText = notesEditText.getText().toString();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isEllipsized()) {
                                    collapseTextView(10);
                                    virtualThreeDotsTextView.setVisibility(View.VISIBLE);
                                    notesSeeMoreTextView.setVisibility(View.VISIBLE);
                                } else {
                                    virtualThreeDotsTextView.setVisibility(View.GONE);
                                    notesSeeMoreTextView.setVisibility(View.GONE);

                                }
                            }
                        }, 1000);
                    } else {
                        try {
                            // Any exception while building the toast, such as a null body or
                            // result, is swallowed.
                            Toast.makeText(AndroidApplication.Companion.applicationContext(), response.body().responseResult.toString(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
            }
        });


    }

    /**
     * Clears focus on each resume so the edit box does not come back focused with the keyboard
     * raised.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAdded())
            notesEditText.clearFocus();
    }

    @Override
    public void onImeBack(EditTextBackEvent ctrl, String text) {

    }

    /**
     * ObjectAnimator drives the TextView's setMaxLines over 200 ms. From the collapsed value 10 it
     * targets 1000, which in practice shows the whole note; any other current value animates to
     * 10.
     */
    private void expandTextView() {
        notesSeeMoreTextView.setVisibility(View.GONE);
        virtualThreeDotsTextView.setVisibility(View.GONE);

        isExpanded = true;
        ObjectAnimator animation = ObjectAnimator.ofInt(notesTextView, "maxLines", notesTextView.getMaxLines() == 10 ? 1000 : 10);
        animation.setDuration(200).start();
    }

    /**
     * Every caller passes 10. Showing the see-more and dots controls here is what lets the user
     * expand again.
     */
    private void collapseTextView(int numLines) {
        notesSeeMoreTextView.setVisibility(View.VISIBLE);
        virtualThreeDotsTextView.setVisibility(View.VISIBLE);

        isExpanded = false;
        ObjectAnimator animation = ObjectAnimator.ofInt(notesTextView, "maxLines", numLines);
        animation.setDuration(200).start();
    }

    /**
     * Each time the tab becomes visible, both child fragments are rebuilt without a progress
     * indicator and the note form is reset with isFromDifferentTab true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initObjects(false);
            setUpNoteEditViewForm(true);
        }
    }

    /**
     * Posting with a 0 ms delay defers the child transactions until after the current message
     * finishes, for example until onActivityCreated has returned.
     */
    private void initObjects(boolean isShowProgressBar) {
        System.out.println("isShowProgressBar" + isShowProgressBar);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AddAttachmentsFragment(isShowProgressBar);
                AddCommentsFragment();

            }
        }, 0);

    }

    /**
     * Adds the attachments child only when a record exists. replace swaps out any earlier child,
     * so repeated calls do not stack. The flag travels under "isFromScoreBordDetail", which must
     * match the key the attachments fragment reads.
     */
    private void AddAttachmentsFragment(boolean isShowProgressBar) {
        if (indicatorStemexDetails != null) {
            Bundle bundleUserDetails = new Bundle();
            bundleUserDetails.putSerializable("isShow", isShowProgressBar);
            bundleUserDetails.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
            bundleUserDetails.putSerializable("user", indicatorStemexDetails.getCreatedBy());
            bundleUserDetails.putBoolean("isFromScoreBordDetail", isFromScoreCard);
            bundleUserDetails.putInt("appType", appType);

            AllAttachmentsFragment allAttachmentsFragment = new AllAttachmentsFragment();
            allAttachmentsFragment.setArguments(bundleUserDetails);
            getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_attachments_notes_activities_container, allAttachmentsFragment).commit();
        }
    }

    /**
     * Added even when indicatorStemexDetails is null, in which case the bundle carries a null
     * record. Here the flag travels under "isFromScoreCard".
     */
    private void AddCommentsFragment() {

        Bundle bundleUserDetails = new Bundle();
        bundleUserDetails.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
        bundleUserDetails.putInt("appType", appType);
        bundleUserDetails.putBoolean("isFromScoreCard", isFromScoreCard);

        AllChatsFragment allChatFragment = new AllChatsFragment();
        allChatFragment.setArguments(bundleUserDetails);
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_comments_notes_activities_container, allChatFragment).commit();
    }

    /**
     * While the edit box has focus, back hides the keyboard, restores the header, clears focus and
     * returns false without calling super. The cast assumes the host implements
     * ActivityDetailsInterface.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (notesEditText.hasFocus()) {
            if (isAdded()) {
                ca.hideKeyboard(getActivity());
                ((ActivityDetailsInterface) getActivity()).showTopHeader();

            }
            notesEditText.clearFocus();
            return false;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_activites_notes_xxx;
    }
}
