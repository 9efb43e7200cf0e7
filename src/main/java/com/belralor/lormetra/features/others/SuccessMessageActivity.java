package com.belralor.lormetra.features.others;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.platform.BaseActivity;

/**
 * Confirmation screen shown after a meeting was scheduled. It shows the date, slot and person the
 * caller passes as already formatted texts. Leaving it (Done or back) returns RESULT_OK, so the
 * caller closes too.
 */
public class SuccessMessageActivity extends BaseActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_success_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);

        TextView tvSuccessTitle = findViewById(R.id.tvSuccessTitle);
        TextView tvSuccessMessage = findViewById(R.id.tvSuccessMessage);

        if (getIntent().getBooleanExtra(IdenediEnums.KEY_EXTRA_IS_FOR_SUCCESS_SCHEDULE_MEETING, false)) {
            tvSuccessTitle.setText(getString(R.string.title_product_schedule_a_meeting));
            String date = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_SELECTED_MEETING_DATE);
            String slot = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_SELECTED_SLOT);
            String memberName = getIntent().getStringExtra(IdenediEnums.KEY_EXTRA_MEMBER_NAME);
            tvSuccessMessage.setText(getString(R.string.label_success_meeting_scheduled,
                    memberName == null ? "" : memberName, date == null ? "" : date, slot == null ? "" : slot));
        }

        findViewById(R.id.btnDone).setOnClickListener(v -> finishWithSuccess());
    }

    @Override
    public void onBackPressed() {
        finishWithSuccess();
    }

    private void finishWithSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
