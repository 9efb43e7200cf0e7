/*
 * Shows one text field for editing an existing comment, reusing the add-comment layout.
 * onCreateView binds the field; onActivityCreated then injects the comments manager, reads the
 * candidate id and comment from the arguments, prefills the text and adds a watcher that re-runs
 * isDataValid on each keystroke. The menu holds one always-visible update item. onClick pops the
 * back stack when the text length equals the stored comment's, and closes the keyboard whenever
 * the text is non-empty.
 */
package ui.Fragments.Comments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.App;

import com.higher.vacancies.R;

import interfaces.CommentsListener;

import javax.inject.Inject;

import models.candidateModels.Comment;

import rest.CommentsManager;

import ui.Fragments.Home.BaseFragment;

import utils.HigherTextUtil;

/**
 * A {@link BaseFragment} subclass.
 */
public class EditCommentFragment extends BaseFragment implements View.OnClickListener {

    private Comment mComment;
    private int mCandidateId;
    @Inject
    CommentsManager mCommentManager;
    EditText commentEt;
    private ProgressDialog progressDialog;
    public CommentsListener commentsListener;

    /**
     * Both parameters are ignored; without arguments set on the fragment, onActivityCreated leaves
     * the id at 0, the comment null and the field empty.
     */
    public static EditCommentFragment newInstance(String param1, String param2) {
        return new EditCommentFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        App.getNetworkComponent().inject(this);

        progressDialog = new ProgressDialog(getActivity(), R.style.progressDialogStyle);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mCandidateId = bundle.getInt("candidateId");
            mComment = bundle.getParcelable("comment");
            // Precondition: when arguments exist they must hold the comment parcel, since its text
            // is read here without a null check.
            commentEt.setText(mComment.getText());
        }
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isDataValid();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Runs once for the prefilled text; as in the watcher and the menu handler, the result is
        // discarded.
        isDataValid();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_add_comment, container, false);

        commentEt = view.findViewById(R.id.et_comment);

        return view;
    }

    @Override
    public void onClick(View view) {

        if (isDataValid()) {

            // Only lengths are compared, so changing "abc" to "xyz" also pops the screen, while
            // any change of length does not.
            if (mComment.getText().length() == commentEt.getText().length()) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
            closeKeyboard();


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        isDataValid();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in this menu, so only the update item with id 1
        // is shown.
        menu.clear();
        menu.add(0, 1, 0, HigherTextUtil.applyFontSpannableText(getString(R.string.update),
                getString(R.string.sf_medum)))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    private boolean isDataValid() {
        // Returns true exactly when the field holds at least one character; whitespace-only text
        // counts as valid.
        if (TextUtils.isEmpty(commentEt.getText().toString())) {
            return false;
        } else if (commentEt.getText().length() > 0)
            return true;
        return false;
    }
}
