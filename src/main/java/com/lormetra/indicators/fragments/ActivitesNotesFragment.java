/*
 * Shows one note attached to an indicator detail object, lets it be edited, and hosts child
 * fragments for attachments and comments below it. The detail object comes from a constructor,
 * either directly or parsed from JSON, and is kept across recreation through the saved-instance
 * bundle. onViewCreated wires the note views in initViews and then schedules the child fragments.
 * The note switches between a read-only text view and an edit box with a save/discard panel.
 * Saving sends the text to a remote endpoint chosen by appType, and on success both notesText and
 * the detail's note take the new text. Checks for long notes that need expanding run after a
 * delay, because they depend on the text view's layout.
 */
package com.lormetra.indicators.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.R2;
import com.lormetra.indicators.base.BaseMainFragment;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.MeasureUpdateActualValueModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.interfaces.ActivityDetailsInterface;
import com.lormetra.indicators.interfaces.EditTextImeBackListener;
import com.lormetra.indicators.utils.FormatsUtil;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.views.EditTextBackEvent;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitesNotesFragment extends BaseMainFragment implements EditTextImeBackListener {

    /**
     * Detail object whose note, id, owner and reassigned flag drive most branches below; it is set
     * by a constructor or restored in onCreate.
     */
    IndicatorStemexDetails indicatorStemexDetails;
    /**
     * Selects the save path: 3 routes to updateEPMNote, 1 picks the second UpdateNote URL, and any
     * other value picks the first. It stays -1 until a constructor or a restore sets it.
     */
    private int appType = -1;
    /**
     * Last note text saved from this fragment. It is checked before the detail's note when
     * choosing what to show, and an empty string means nothing has been saved here yet.
     */
    private String notesText = "";
    public int maxLines = 10;
    /**
     * Set true by expandTextView and false by collapseTextView; the see-more and three-dots
     * handlers use it to pick the toggle direction.
     */
    private boolean isExpanded = false;
    /**
     * When true, initViews skips the editing setup so the note stays read-only, and the flag is
     * passed on to both child fragments.
     */
    boolean isFromScoreCard;
    int scoreCardEntityType;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.notesEditTextContainer)
    FrameLayout notesEditTextContainer;
    @BindView(R2.id.notesEditText)
    EditTextBackEvent notesEditText;
    @BindView(R2.id.notesParentContainer)
    LinearLayout notesParentContainer;
    @BindView(R2.id.discardButton)
    Button discardButton;
    @BindView(R2.id.saveButton)
    Button saveButton;

    @BindView(R2.id.notesTextContainer)
    FrameLayout notesTextContainer;
    @BindView(R2.id.notesTextView)
    TextView notesTextView;

    @BindView(R2.id.notesSeeMoreTextView)
    TextView notesSeeMoreTextView;

    @BindView(R2.id.virtualThreeDotsTextView)
    TextView virtualThreeDotsTextView;

    /**
     * Obtained in onViewCreated; both save calls read the access token from it, so they can only
     * run after the view has been created.
     */
    private IndicatorPreference preferencesHelper;

    /**
     * No-argument constructor used when the system recreates the fragment; the fields are then
     * filled from the bundle in onCreate.
     */
    public ActivitesNotesFragment() {
    }

    public ActivitesNotesFragment(IndicatorStemexDetails indicatorStemexDetails, int appType) {
        this.indicatorStemexDetails = indicatorStemexDetails;
        this.appType = appType;
    }

    /**
     * Parses the JSON detail. A non-empty description then replaces the note, so it is shown as
     * the note text. Example: description "Q3 review" with a null note gives a note of "Q3
     * review".
     */
    public ActivitesNotesFragment(String ScoreDetail, int appType, boolean isFromScoreCard, int scoreCardEntityType) {
        this.appType = appType;
        this.isFromScoreCard = isFromScoreCard;
        this.scoreCardEntityType = scoreCardEntityType;
        indicatorStemexDetails = new Gson().fromJson(ScoreDetail, IndicatorStemexDetails.class);
        if (indicatorStemexDetails.getDescription() != null && !indicatorStemexDetails.getDescription().isEmpty()) {
            indicatorStemexDetails.setNote(indicatorStemexDetails.getDescription());
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_activites_notes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when no constructor supplied the details, so details passed in through a
        // constructor are never overwritten by the bundle.
        if (savedInstanceState != null && indicatorStemexDetails == null) {
            indicatorStemexDetails = (IndicatorStemexDetails) savedInstanceState.getSerializable("indicatorStemexDetails");
            // If the key is missing, appType keeps its current value, which is -1 after the
            // no-argument constructor.
            appType = savedInstanceState.getInt("appType", appType);
            isFromScoreCard = savedInstanceState.getBoolean("isFromScoreCard");
            scoreCardEntityType = savedInstanceState.getInt("scoreCardEntityType");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The detail object must be Serializable for putSerializable; these four keys match the
        // ones read back in onCreate.
        outState.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
        outState.putInt("appType", appType);
        outState.putBoolean("isFromScoreCard", isFromScoreCard);
        outState.putInt("scoreCardEntityType", scoreCardEntityType);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferencesHelper = IndicatorPreference.Companion.getInstance();

        // Views are wired first. initObjects(true) then posts the child fragment setup to a later
        // turn of the message loop, with the progress indicator enabled.
        initViews();
        initObjects(true);

    }


    /**
     * Hides the save/discard panel, then enables editing only when details exist, are not
     * reassigned and do not come from a scorecard; otherwise the edit box is disabled. In both
     * cases setUpNoteEditViewForm(false) finally chooses between the edit box and the read-only
     * text.
     */
    private void initViews() {
        notesParentContainer.setVisibility(View.GONE);

        if (indicatorStemexDetails != null && !indicatorStemexDetails.isReassigned() && !isFromScoreCard) {
            notesEditText.setFocusable(true);
            notesEditText.setEnabled(true);
            notesEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            notesEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
            notesEditText.setTextIsSelectable(true);
            // Touching the edit box opens the panel and hides the host's header. Returning false
            // lets the EditText still handle the touch, so focus and cursor placement go ahead as
            // usual.
            notesEditText.setOnTouchListener((view1, event) -> {
                if (isAdded()) {

                    if (getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                        ((ActivityDetailsInterface) getActivity()).hideTopHeader();
                    }

                    notesParentContainer.setVisibility(View.VISIBLE);

                    Handler handler = new Handler();
                    // Scrolls to the top after 500 ms, giving the panel and keyboard time to
                    // change the layout first.
                    handler.postDelayed(
                            () -> scrollView.scrollTo(0, IndicatorKTXKt.dpToPx(0)),
                            500);
                }

                return false;
            });
            // The Done key saves after 150 ms if the text has non-whitespace content; otherwise it
            // only hides the keyboard. Returning true consumes the action.
            notesEditText.setOnEditorActionListener((v, actionId, event) -> {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        if (notesEditText.getText() != null &&
                                notesEditText.getText().toString().trim().length() > 0) {

                            // Same routing as callCreateNoteApi: appType 3 goes to updateEPMNote
                            // and every other value goes to updatedActualValue.
                            if (appType != 3) {
                                // Requires a non-null owner and a detail id that Integer.parseInt
                                // accepts as a decimal integer.
                                updatedActualValue(new MeasureUpdateActualValueModel(indicatorStemexDetails.getUserOwner().getUserId(),
                                        indicatorStemexDetails.getTargetValue(), Integer.parseInt(indicatorStemexDetails.getId()),
                                        notesEditText.getText().toString()));
                            } else {
                                updateEPMNote();
                            }

                        } else {
                            if (isAdded()) {
                                IndicatorKTXKt.hideSoftInput(requireActivity());
                            }
                        }
                    }
                }, 150);
                return true;
            });

            notesEditText.setOnEditTextImeBackListener(this);

            // For appType 3 the listeners above stay attached but the edit box is switched off.
            // The click handler on the text view further down is also skipped by its own appType
            // check.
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

                // The save button turns green when the text is a real change. That means non-blank
                // text for a first note, or text that differs, ignoring case, from notesText or
                // from the detail's note; otherwise the inactive background is used. Example: with
                // a stored note of "Plan A", typing "plan a" keeps the inactive background.
                @Override
                public void afterTextChanged(Editable s) {
                    if (isAdded()) {

                        // The save button is active only when the text differs from the stored note
                        if (((notesText == null ||
                                notesText.isEmpty()) && indicatorStemexDetails != null && indicatorStemexDetails.getNote() == null &&
                                s.toString().trim().length() > 0) ||

                                (notesText != null && !notesText.isEmpty() && !s.toString().equalsIgnoreCase(notesText) &&
                                        s.toString().length() > 0) ||

                                (indicatorStemexDetails != null && indicatorStemexDetails.getNote() != null &&
                                        !s.toString().equalsIgnoreCase(indicatorStemexDetails.getNote()) &&
                                        s.toString().length() > 0)) {
                            // Set Default Button
                            saveButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_primary_green_gradient_background));

                        } else {
                            // Set MIM Button
                            saveButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.round_rect_shape_mim_in_valid));
                        }
                    }
                }
            });

            // Discard clears any typed text, closes the panel and keyboard, and returns to the
            // read-only view when a note exists, either saved here or on the details. With no
            // note, the empty edit box stays visible.
            discardButton.setOnClickListener(view -> {
                if (!notesEditText.getText().toString().isEmpty()) {

                    notesParentContainer.setVisibility(View.GONE);

                    if (getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                        ((ActivityDetailsInterface) getActivity()).showTopHeader();
                    }
                    notesEditText.setText("");

                    if (isAdded()) {
                        IndicatorKTXKt.hideSoftInput(requireActivity());
                    }
                    notesEditText.clearFocus();

                    // Collapses back to 10 lines so the read-only text reopens truncated.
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
                    if (isAdded()) {
                        IndicatorKTXKt.hideSoftInput(requireActivity());
                    }
                    notesEditText.clearFocus();
                    notesParentContainer.setVisibility(View.GONE);

                    if (indicatorStemexDetails.getNote() != null || !notesText.isEmpty()) {

                        notesEditText.setVisibility(View.GONE);
                        notesEditTextContainer.setVisibility(View.GONE);

                        notesTextView.setVisibility(View.VISIBLE);
                        notesTextContainer.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Save ignores an empty box; callCreateNoteApi waits 150 ms before sending.
            saveButton.setOnClickListener(view -> {
                if (!notesEditText.getText().toString().isEmpty()) {
                    callCreateNoteApi();

                }
            });

            // Toggles between the full note and the 10-line view.
            notesSeeMoreTextView.setOnClickListener(v -> {
                if (isExpanded) {
                    collapseTextView(10);
                } else {
                    expandTextView();
                }
            });

            // The three-dots view expands the note only when the text is actually cut off, but it
            // always collapses a note that is already expanded.
            virtualThreeDotsTextView.setOnClickListener(view -> {
                if (isExpanded) {
                    collapseTextView(10);
                } else {
                    if (isEllipsized()) {
                        expandTextView();
                    }
                }
            });


            // Tapping the read-only note switches to editing. The box is prefilled with notesText
            // first, or the details' note second, with the cursor at the end. The save button
            // starts inactive because the text still equals the stored note.
            if (!indicatorStemexDetails.isReassigned() && appType != 3) {
                notesTextView.setOnClickListener(view -> {


                    notesTextView.setVisibility(View.GONE);
                    notesTextContainer.setVisibility(View.GONE);

                    if (!notesText.isEmpty()) {
                        notesEditText.setText(notesText);
                        notesEditText.setSelection(notesText.length());

                        // Set MIM Button
                        saveButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.round_rect_shape_mim_in_valid));

                    } else if (indicatorStemexDetails.getNote() != null) {
                        notesEditText.setText(indicatorStemexDetails.getNote());
                        notesEditText.setSelection(indicatorStemexDetails.getNote().length());

                        // Set MIM Button
                        saveButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.round_rect_shape_mim_in_valid));

                    }

                    notesEditText.setVisibility(View.VISIBLE);
                    notesEditTextContainer.setVisibility(View.VISIBLE);


                    // Requests focus on the box; the keyboard is then shown for this focused box
                    // further down.
                    notesEditText.requestFocus();
                    notesEditText.setFocusableInTouchMode(true);
                    if (isAdded()) {
                        notesParentContainer.setVisibility(View.VISIBLE);

                        if (getActivity() != null && getActivity() instanceof ActivityDetailsInterface) {
                            ((ActivityDetailsInterface) getActivity()).hideTopHeader();
                        }

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, IndicatorKTXKt.dpToPx(0));
                            }
                        }, 500);

                    }
                    if (isAdded()) {
                        IndicatorKTXKt.showSoftInput(notesEditText);
                    }
                });
            }

        } else {
            // Read-only case: the edit box can take neither focus nor input.
            notesEditText.setFocusable(false);
            notesEditText.setEnabled(false);
        }


        setUpNoteEditViewForm(false);
    }

    /**
     * Sends the note together with the details' description, the due date (formatted by the API
     * date formatter), the task and parent project ids, and the target and actual values, all
     * through the retry helper. A null target is sent as zero, while a null actual is sent as
     * null.
     */
    private void updateEPMNote() {
        IndicatorKTXKt.showProgress(requireActivity());
        // Target and actual values have their last character dropped before parsing
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().updateEPMProject(preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                indicatorStemexDetails.getDescription(),
                FormatsUtil.getInstance().getApiFormatDate().format(indicatorStemexDetails.getDueDate())
                , notesEditText.getText().toString(),
                indicatorStemexDetails.getEpmInfo().getTaskId(),
                indicatorStemexDetails.getEpmInfo().getParentProjectId(),
                indicatorStemexDetails.getEpmInfo().getTarget() == null ?
                        new BigDecimal(0) :
                        new BigDecimal(indicatorStemexDetails.getEpmInfo().getTarget().
                                substring
                                        (0, indicatorStemexDetails.getEpmInfo().getTarget().length() - 1)),
                indicatorStemexDetails.getEpmInfo().getActual() == null ? null :
                        new BigDecimal(indicatorStemexDetails.getEpmInfo().getActual().
                                substring
                                        (0, indicatorStemexDetails.getEpmInfo().getActual().length() - 1))), new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse> call, @NotNull Response<BaseResponse> response) {
                // On success, the text view, the details' note and notesText all take the edit box
                // text, and the panel and edit box are hidden.
                if (response.isSuccessful()) {
                    IndicatorKTXKt.hideProgress();
                    notesParentContainer.setVisibility(View.GONE);

                    notesEditTextContainer.setVisibility(View.GONE);
                    notesEditText.setVisibility(View.GONE);
                    notesTextView.setVisibility(View.VISIBLE);
                    notesTextView.setText(notesEditText.getText());
                    indicatorStemexDetails.setNote(notesEditText.getText().toString());
                    notesTextView.requestLayout();
                    notesTextContainer.setVisibility(View.VISIBLE);

                    notesText = notesEditText.getText().toString();
                    // Waits one second so the new text is laid out before isEllipsized reads the
                    // layout. A truncated note gets the collapse controls; a short one hides them.
                    new Handler().postDelayed(new Runnable() {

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
                    // An unsuccessful response only hides the progress indicator; the panel and
                    // the typed text are left as they are.
                    IndicatorKTXKt.hideProgress();
                }
            }


            @Override
            public void onFailure(@NotNull Call<BaseResponse> call, @NotNull Throwable t) {
                // On a network failure only the progress indicator is hidden.
                IndicatorKTXKt.hideProgress();

            }
        });
    }

    /**
     * Shows the edit box when there is no note anywhere, meaning the details or their note are
     * null and notesText is empty. Otherwise it shows the read-only text, preferring notesText
     * over the details' note. With isFromDifferentTab true, as when the tab becomes visible again,
     * it also clears and unfocuses the empty edit box and closes the panel.
     */
    private void setUpNoteEditViewForm(boolean isFromDifferentTab) {
        if (isAdded()) {

            if ((indicatorStemexDetails == null ||
                    indicatorStemexDetails.getNote() == null) && notesText.isEmpty()) {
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

            } else {
                notesEditTextContainer.setVisibility(View.GONE);
                notesTextContainer.setVisibility(View.VISIBLE);
                notesTextView.setVisibility(View.VISIBLE);

                notesEditText.setVisibility(View.GONE);
                if (!notesText.isEmpty()) {
                    notesTextView.setText(notesText);

                } else if (indicatorStemexDetails.getNote() != null) {
                    notesTextView.setText(indicatorStemexDetails.getNote());

                } else {
                    notesTextView.setText(notesText);
                }

                notesTextView.requestLayout();


                // Checks for ellipsis a second later because the layout is null or out of date
                // right after setText. When the text is truncated, collapseTextView also shows
                // both expand controls.
                new Handler().postDelayed(() -> {
                    if (isEllipsized()) {
                        collapseTextView(10);
                    } else {

                        virtualThreeDotsTextView.setVisibility(View.GONE);
                        notesSeeMoreTextView.setVisibility(View.GONE);
                    }
                }, 1000);
            }

        }
    }


    /**
     * Waits 150 ms and then routes by appType, the same way as the Done-key path.
     */
    private void callCreateNoteApi() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {

            if (appType == 3) {
                updateEPMNote();
            } else {
                updatedActualValue(new MeasureUpdateActualValueModel(indicatorStemexDetails.getUserOwner().getUserId(),
                        indicatorStemexDetails.getTargetValue(),
                        Integer.parseInt(indicatorStemexDetails.getId()),
                        notesEditText.getText().toString()));
            }
        }, 150);
    }


    /**
     * True only when the TextView reports ellipsized characters on its last laid-out line. Before
     * layout, getLayout returns null and the result is false, which is why callers wait before
     * asking.
     */
    private boolean isEllipsized() {
        boolean isEllipsized = false;
        Layout layout = notesTextView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    isEllipsized = true;
                }
            }
        }
        return (isEllipsized);
    }

    /**
     * Sends the note to one of two endpoint paths: appType 1 uses the EngPro path and any other
     * value uses the plain one. Only the indicator id and the note are taken from the model, and
     * the token is read from preferences.
     */
    private void updatedActualValue(final MeasureUpdateActualValueModel model) {
        IndicatorKTXKt.showProgress(requireActivity());

        String url = appType != 1 ? String.format("%s%s", "https://web.service.example/WebApi/", "api/IndicatorStemeXe/UpdateNote") :
                String.format("%s%s", "https://web.service.example/WebApi/", "api/IndicatorStemeXe/EngPro/UpdateNote");

        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().updateNoteStemexIndicator(url,
                preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                "*",
                model.getIndicatorId(),
                model.getNote()), new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse> call, @NotNull Response<BaseResponse> response) {
                IndicatorKTXKt.hideProgress();


                if (response.isSuccessful()) {
                    BaseResponse baseResponse = response.body();

                    // The note counts as saved only when the response code is 2000 and a result is
                    // present. Any other body shows the result as a toast. A non-successful HTTP
                    // response does nothing beyond hiding the progress indicator.
                    if (baseResponse.getResponseCode() == 2000 &&
                            baseResponse.getResponseResult() != null) {

                        if (isAdded() && getActivity() != null) {
                            if (getActivity() instanceof ActivityDetailsInterface) {
                                ((ActivityDetailsInterface) getActivity()).showTopHeader();
                            }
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
                        // Same delayed truncation check as in updateEPMNote.
                        new Handler().postDelayed(() -> {
                            if (isEllipsized()) {
                                collapseTextView(10);
                                virtualThreeDotsTextView.setVisibility(View.VISIBLE);

                                notesSeeMoreTextView.setVisibility(View.VISIBLE);
                            } else {
                                virtualThreeDotsTextView.setVisibility(View.GONE);
                                notesSeeMoreTextView.setVisibility(View.GONE);
                            }
                        }, 1000);


                    } else {
                        // The toast is wrapped in a try/catch so a null body or result does not
                        // end the callback with an exception; the exception is dropped.
                        try {
                            Toast.makeText(IndicatorConfig.Companion.getContext(), response.body().responseResult.toString(), Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {

                        }
                    }


                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse> call, @NotNull Throwable t) {
                IndicatorKTXKt.hideProgress();


            }
        });
    }

    /**
     * Clears focus on every resume, so returning to the screen starts with no focused edit box.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            notesEditText.clearFocus();
        }
    }

    /**
     * Hides the expand controls and animates maxLines through the TextView's setter: from 10 it
     * goes to 1000, and from any other value back to 10. Example: a collapsed note at 10 lines
     * animates to 1000 over 200 ms.
     */
    private void expandTextView() {
        notesSeeMoreTextView.setVisibility(View.GONE);
        virtualThreeDotsTextView.setVisibility(View.GONE);

        isExpanded = true;

        ObjectAnimator animation = ObjectAnimator.ofInt(notesTextView, "maxLines", notesTextView.getMaxLines() == 10 ? 1000 : 10);
        animation.setDuration(200).start();
    }

    /**
     * Shows both expand controls and animates maxLines to numLines over 200 ms; every caller here
     * passes 10.
     */
    private void collapseTextView(int numLines) {
        notesSeeMoreTextView.setVisibility(View.VISIBLE);
        virtualThreeDotsTextView.setVisibility(View.VISIBLE);
        isExpanded = false;

        ObjectAnimator animation = ObjectAnimator.ofInt(notesTextView, "maxLines", numLines);
        animation.setDuration(200).start();
    }

    /**
     * Each time the tab becomes visible, the child fragments are rebuilt without a progress bar
     * and the note view is reset with isFromDifferentTab true.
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
     * Posts with zero delay, so the child transactions run after the current call returns, for
     * example after onViewCreated finishes.
     */
    private void initObjects(boolean isShowProgressBar) {
        System.out.println("isShowProgressBar" + isShowProgressBar);
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            AddAttachmentsFragment(isShowProgressBar);
            AddCommentsFragment();

        }, 0);

    }

    /**
     * Does nothing when the details are null. Otherwise the attachments child gets the details,
     * the creator, the scorecard flag, appType and the progress flag, and replaces any earlier
     * attachments child in its container.
     */
    private void AddAttachmentsFragment(boolean isShowProgressBar) {
        if (indicatorStemexDetails != null) {

            Bundle bundlePlans = new Bundle();
            bundlePlans.putSerializable("isShow", isShowProgressBar);

            bundlePlans.putSerializable("indicatorStemexDetails", indicatorStemexDetails);
            bundlePlans.putSerializable("user", indicatorStemexDetails.getCreatedBy());
            bundlePlans.putBoolean("isFromScoreBordDetail", isFromScoreCard);
            bundlePlans.putInt("appType", appType);

            AllAttachmentsFragment attachmentsFragment = new AllAttachmentsFragment();
            attachmentsFragment.setArguments(bundlePlans);
            getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_attachments_notes_activities_container, attachmentsFragment).commit();

        }
    }

    /**
     * Unlike the attachments child, the comments child is created even when the details are null.
     * replace swaps out the previous child, so repeated visibility calls do not stack children.
     */
    private void AddCommentsFragment() {

        Bundle bundleComments = new Bundle();
        bundleComments.putSerializable("indicatorStemexDetails", indicatorStemexDetails);

        bundleComments.putInt("appType", appType);
        bundleComments.putBoolean("isFromScoreCard", isFromScoreCard);

        AllChatsFragment allChatsFragment = new AllChatsFragment();
        allChatsFragment.setArguments(bundleComments);
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout_comments_notes_activities_container, allChatsFragment).commit();

    }

    /**
     * Pressing back with the keyboard open changes nothing here; the panel and the text stay as
     * they are.
     */
    @Override
    public void onImeBack(EditTextBackEvent editTextBackEvent, String notes) {
    }
}
