/*
 * Screen for adding a channel link to a product, or editing an existing one when the launching
 * intent carries a channel object. The user picks one of three channel types and enters a link. A
 * channel pick, loss of focus on the link field or the Enter key runs a server check, and only a
 * positive reply for the still-current link and type enables the Add/Update button. On submit the
 * link is reduced to a channel or playlist id and sent through ProductsManager to create or update
 * the channel. On success a refresh event is posted on EventBus and the screen finishes with
 * RESULT_OK.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.TechnadoptTopicChannelModel;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;

public class AddEditChannelActivity extends BaseActivity {

    @BindView(R.id.tilLink)
    TextInputLayout tilLink;
    @BindView(R.id.etLink)
    TextInputEditText etLink;
    @BindView(R.id.btnYoutube)
    TextView btnYoutube;
    @BindView(R.id.btnOneDrive)
    TextView btnOneDrive;
    @BindView(R.id.btnVimeo)
    TextView btnVimeo;
    @BindView(R.id.btnAdd)
    Button btnAdd;

    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    /**
     * Product the channel belongs to; only its topic id is used, when creating a new channel.
     */
    private TechnadoptTopicModel productObject;
    /**
     * Channel type chosen by the user or taken from the edited channel. It stays null until then,
     * and validation is skipped while it is null.
     */
    private TechnadoptTopicChannelModel.ChannelType selectedChannel;
    /**
     * True exactly when the intent carried a channel object; it switches the titles, the button
     * text and the choice between the add and update calls.
     */
    private boolean isEditChannel;
    /**
     * Channel being edited, or null when adding. Its handle and type decide whether the link is
     * unchanged, and the update call targets its category channel id.
     */
    private TechnadoptTopicChannelModel channelModel;

    @Override
    public int layoutId() {
        return R.layout.activity_add_new_channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.changeStatusBarColor(true);
        super.onCreate(savedInstanceState);
        productObject = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT);
        channelModel = getIntent().getParcelableExtra(IdenediEnums.KEY_PRODUCT_CHANNEL_OBJECT);
        if (channelModel != null) {
            isEditChannel = true;
        }
        // initViews reads isEditChannel, so the extras must be parsed first.
        initViews();
        initObjects();
    }

    private void initViews() {
        if (isEditChannel) {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_owner_edit_Channel_screen));
            // In add mode the button keeps its layout text.
            btnAdd.setText(ca.getResourceString(R.string.btn_product_owner_update));
        } else {
            tvToolbarTitle.setText(ca.getResourceString(R.string.title_product_owner_add_new_Channel_screen));
        }
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(view -> onBackPressed());
    }

    private void initObjects() {
        // In edit mode the form is prefilled and the matching channel button is highlighted.
        // onChannelSelected also starts validation, which returns early while the link and type
        // still match the stored channel.
        if (channelModel != null) {
            etLink.setText(channelModel.getChannelHandle());
            selectedChannel = channelModel.getChannelType();
            onChannelSelected();
        }
        // The button starts disabled in both modes; only a positive validation reply enables it.
        toggleAddButtonEnable(false);
        // Leaving the link field validates what was typed.
        etLink.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                callCheckIsValidPlayList();
            }
        });
        etLink.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter is turned into a synthetic press at screen position 0,0. Unless the link
                // field covers the top-left corner, dispatchTouchEvent below sees this press
                // outside the field, clears focus and hides the keyboard. The focus listener above
                // then runs validation.
                dispatchTouchEvent(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN,
                                0, 0, 0));
                // Returning true consumes the Enter press-down, so the field does not receive it.
                return true;
            }
            return false;
        });
    }

    /**
     * Restyles the three channel buttons so only the selected one shows the primary background,
     * selected icon and white text. It then revalidates, because both the extracted id and the
     * server check depend on the channel type. selectedChannel must be non-null here, since a
     * switch on a null enum throws.
     */
    private void onChannelSelected() {
        Drawable unselectDrawable = ca.getResourceDrawable(R.drawable.draw_bg_channel_button_grey);
        Drawable selectDrawable = ca.getResourceDrawable(R.drawable.draw_bg_channel_button_primary);

        // Every button is reset first, so moving from one channel to another leaves no old
        // highlight.
        btnOneDrive.setBackground(unselectDrawable);
        btnYoutube.setBackground(unselectDrawable);
        btnVimeo.setBackground(unselectDrawable);

        btnOneDrive.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_product_owner_channel_one_drive, 0, 0, 0);
        btnYoutube.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_product_owner_channel_youtube, 0, 0, 0);
        btnVimeo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_product_owner_channel_vimeo, 0, 0, 0);

        btnOneDrive.setTextColor(ca.getResourceColor(R.color.black));
        btnYoutube.setTextColor(ca.getResourceColor(R.color.black));
        btnVimeo.setTextColor(ca.getResourceColor(R.color.black));

        switch (selectedChannel) {
            case ONE_DRIVE: {
                btnOneDrive.setBackground(selectDrawable);
                btnOneDrive.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_product_owner_channel_one_drive_selected, 0, 0, 0);
                btnOneDrive.setTextColor(ca.getResourceColor(R.color.white));
                break;
            }
            case VIMEO: {
                btnVimeo.setBackground(selectDrawable);
                btnVimeo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_product_owner_channel_vimeo_selected, 0, 0, 0);
                btnVimeo.setTextColor(ca.getResourceColor(R.color.white));
                break;
            }
            case YOUTUBE: {
                btnYoutube.setBackground(selectDrawable);
                btnYoutube.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_product_owner_channel_youtube_selected, 0, 0, 0);
                btnYoutube.setTextColor(ca.getResourceColor(R.color.white));
                break;
            }
        }
        callCheckIsValidPlayList();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Clearing focus is what fires the link field's focus listener and so its
                    // validation.
                    v.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.btnYoutube, R.id.btnVimeo, R.id.btnOneDrive, R.id.btnAdd})
    protected void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.btnAdd: {
                // The submitted text goes through the same id extraction that validation used.
                String channelId = extractChannelIdFormLink(CommonObjects.getEditTextValue(etLink));
                // Vimeo ids are sent with a channels path prefix, so a link ending in
                // /channels/staffpicks is submitted as /channels/staffpicks.
                if (selectedChannel == TechnadoptTopicChannelModel.ChannelType.VIMEO) {
                    channelId = "/channels/" + channelId;
                }
                if (isEditChannel) {
                    callUpdateChannelApi(channelId);
                } else {
                    callAddChannelApi(channelId);
                }
                break;
            }
            case R.id.btnOneDrive:
            case R.id.btnVimeo:
            case R.id.btnYoutube: {
                // The channel buttons share one branch: set the type, then restyle and revalidate.
                switch (view.getId()) {
                    case R.id.btnOneDrive: {
                        selectedChannel = TechnadoptTopicChannelModel.ChannelType.ONE_DRIVE;
                        break;
                    }
                    case R.id.btnVimeo: {
                        selectedChannel = TechnadoptTopicChannelModel.ChannelType.VIMEO;
                        break;
                    }
                    case R.id.btnYoutube: {
                        selectedChannel = TechnadoptTopicChannelModel.ChannelType.YOUTUBE;
                        break;
                    }
                }
                onChannelSelected();
                break;
            }
        }
    }

    @OnTextChanged(R.id.etLink)
    void onTextChanged(CharSequence text) {
        // Typing only clears a shown error; the server check itself runs on focus loss, Enter or a
        // channel tap.
        tilLink.setErrorEnabled(false);
    }

    /**
     * A disabled button is shown at half opacity and an enabled one at full. The method always
     * disables first and re-enables only when asked.
     */
    private void toggleAddButtonEnable(boolean enable) {
        btnAdd.setEnabled(false);
        btnAdd.setAlpha(0.5f);
        if (enable) {
            btnAdd.setEnabled(true);
            btnAdd.setAlpha(1f);
        }
    }

    private void callCheckIsValidPlayList() {
        // The button is disabled and any error cleared before the check, so only a positive reply
        // to this request can enable it.
        toggleAddButtonEnable(false);
        tilLink.setErrorEnabled(false);

        final String linkId = CommonObjects.getEditTextValue(etLink);
        boolean testEmpty = CommonObjects.testEmpty(linkId);
        // No request is made until both a channel type and a non-empty link exist; until then the
        // button stays disabled.
        if (selectedChannel == null | testEmpty) {
            return;
        }
        String channelId = extractChannelIdFormLink(linkId);

        // Unchanged link and channel type while editing: nothing to validate
        if (isEditChannel && channelModel.getChannelHandle().contains(channelId) && channelModel.getChannelType() == selectedChannel) {
            return;
        }
        // The channel type and link text at request time are captured so the reply can be matched
        // against the current form.
        final TechnadoptTopicChannelModel.ChannelType requestChannel = selectedChannel;
        ProductsManager.getInstance().checkForValidPlayList(channelId, selectedChannel, (requestCode, ionError, data) -> {
            // Ignore replies for a link or channel type that has since changed.
            if (requestChannel != selectedChannel || !linkId.equals(CommonObjects.getEditTextValue(etLink))) {
                return;
            }
            // A failed request and a negative answer both show the same invalid-URL error on the
            // link field.
            if (ionError != null) {
                tilLink.setErrorEnabled(true);
                tilLink.setError(ca.getResourceString(R.string.validation_invalid_channel_playlist_url));
            } else {
                if (data.aBooleanRespone) {
                    toggleAddButtonEnable(true);
                } else {
                    tilLink.setErrorEnabled(true);
                    tilLink.setError(ca.getResourceString(R.string.validation_invalid_channel_playlist_url));
                }
            }
        });
    }

    private void callAddChannelApi(String channelId) {
        showProgress();
        // New channels are created under the product's topic id. On success the refresh event
        // tells subscribers to reload, RESULT_OK reports the change to the caller, and the screen
        // closes. On failure the error is shown and the form stays open.
        ProductsManager.getInstance().createNewChannel(productObject.getTopicId(), channelId, selectedChannel, (requestCode, ionError, data) -> {
            hideProgress();
            if (ionError != null) {
                hideProgress();
                showError(ionError);
            } else {
                EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null, -1, "refreshEvent"));
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private void callUpdateChannelApi(String channelId) {
        showProgress();
        // Updates target the stored channel's category channel id, so this path needs edit mode,
        // where channelModel is non-null. Success and failure are handled as in the add call.
        ProductsManager.getInstance().updateChannel(channelModel.getCategoryChannelId(), channelId, selectedChannel, (requestCode, ionError, data) -> {
            hideProgress();
            if (ionError != null) {
                hideProgress();
                showError(ionError);
            } else {
                EventBus.getDefault().post(new StemEventTriggers.CustomEvent(null, -1, "refreshEvent"));
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private boolean isValidVimeoChannel(String link) {
        return link.contains("vimeo.com/channels/") && !CommonObjects.testEmpty(extractChannelIdFormLink(link));
    }

    private String extractChannelIdFormLink(String link_v) {
        if (link_v.contains("/channels/") | link_v.contains("/channel/") | link_v.contains("channels/") | link_v.contains("channel/")) {
            link_v = link_v.substring(link_v.lastIndexOf("/") + 1);
        } else if (link_v.contains("?list=") | link_v.contains("&list=")) {
            // Playlist links keep the text after the first "list=", up to any later query
            // parameter.
            link_v = link_v.substring(link_v.indexOf("list=")).replace("list=", "");
            // For example, watch?v=abc&list=PLxyz&index=2 becomes PLxyz&index=2 once the list=
            // prefix is dropped, and then PLxyz after the cut at the ampersand.
            if (link_v.contains("&")) {
                link_v = link_v.substring(0, link_v.indexOf("&"));
            }
        }

        // A YouTube channel id (UC...) maps to its uploads playlist id (UU...)
        if (!CommonObjects.testEmpty(link_v) && selectedChannel == TechnadoptTopicChannelModel.ChannelType.YOUTUBE) {
            // Only a leading UC is swapped, so UCabc123 becomes UUabc123; other YouTube ids pass
            // through unchanged.
            if (link_v.startsWith("UC")){
                return link_v.replaceFirst("UC", "UU");
            }
        }
        return link_v;
    }
}
