/*
 * Collects UI helpers shared across screens behind one lazily created instance. The helpers build
 * a bottom sheet from a list of menu items, route a tapped link to the groups feature or the ESP
 * add-on, open a text share, and map a flat gallery position onto grouped image and video URLs.
 * The nested types carry the data these helpers take: SliderItemDataTypes for gallery groups, and
 * DynamicBottomSheetMenuItem with BottomSheetButtonsCallBack for menu options. Methods that show
 * UI take a live Activity from the caller, while the instance itself holds only the application
 * context.
 */
package com.belralor.lormetra.core.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valrelia.ESP_LIB_ESPApplication;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.products.details.ProfilePreviewActivity;
import com.belralor.lormetra.features.others.VideoPlayerActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppManager {
    private static AppManager INSTANCE;
    private final String TAG = getClass().getName();
    private Context context;
    private CommonActions commonActions;
    private AppPreferencesHelper preferencesHelper;

    public AppManager() {
        context = AndroidApplication.Companion.applicationContext();
        commonActions = new CommonActions(context);
        preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    public static synchronized AppManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppManager();
        }
        return INSTANCE;
    }

    public void checkAndUpdateThingsForAppVersions() {
        // currently no version checking is implemented
    }

    /**
     * Inflates one button per item, in list order, into llDynamicButtonsCont. Each button keeps
     * its item as the view tag, so the click lambda hands the tapped item to the callback and then
     * dismisses the sheet. An empty list shows a sheet with no option buttons.
     */
    public void showDynamicBottomSheetOptionMenu(final BaseActivity baseActivity, ArrayList<DynamicBottomSheetMenuItem> dynamicBottomSheetMenuItems, BottomSheetButtonsCallBack bottomSheetButtonsCallBack) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(baseActivity);

        // Inflated with a null parent, so the layout-parameter attributes on the XML root are not
        // applied.
        View view = baseActivity.getLayoutInflater().inflate(R.layout.layout_bottomsheet_dynamic_options, null);
        LinearLayout llDynamicButtonsCont = view.findViewById(R.id.llDynamicButtonsCont);

        for (DynamicBottomSheetMenuItem dynamicBottomSheetMenuItem : dynamicBottomSheetMenuItems) {
            View view1 = baseActivity.getLayoutInflater().inflate(R.layout.layout_btn_bottomsheet_dynamic_option, null);
            Button btn = view1.findViewById(R.id.btnBottomSheet);
            btn.setText(dynamicBottomSheetMenuItem.optionName);
            // Only NEGATIVE items change text colour; NORMAL items keep the layout's default.
            if (dynamicBottomSheetMenuItem.btnType == DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE) {
                btn.setTextColor(commonActions.getResourceColor(R.color.colorLipstickRed));
            }
            btn.setTag(dynamicBottomSheetMenuItem);
            btn.setOnClickListener(v -> {
                bottomSheetButtonsCallBack.onClick((DynamicBottomSheetMenuItem) v.getTag());
                bottomSheetDialog.dismiss();
            });
            llDynamicButtonsCont.addView(view1);
        }


        bottomSheetDialog.setContentView(view);
        // Must come after setContentView, because the design_bottom_sheet container is set up when
        // content is set. Clearing its background leaves only the inflated layout's background
        // visible. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(bottomSheetDialog.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
        // btnCancel is optional in the layout; when present it only dismisses the sheet and never
        // calls the callback.
        if (view.findViewById(R.id.btnCancel) != null) {
            view.findViewById(R.id.btnCancel).setOnClickListener(v -> bottomSheetDialog.dismiss());
        }

    }

    /**
     * A link without "link" in it goes straight to GroupsManager. Otherwise, when the ESP add-on
     * is configured, the link is handed to the ESP application. If RequestsManager holds no access
     * token yet, one is fetched first, with progress shown until the fetch returns, and a failed
     * fetch shows the error and opens nothing. Without the add-on the link also falls back to
     * GroupsManager.
     */
    public void checkLinkToHandleByOtherModule(final BaseActivity baseActivity, final String link) {

        if (!link.contains("link")) {

            GroupsManager.getInstance().onLinkClicked(link, baseActivity);
            return;
        }

        if (RequestsManager.getInstance().isEspAddOnConfigured()) {
            if (CommonObjects.testEmpty(RequestsManager.getInstance().getAccessToken())) {
                baseActivity.showProgress();
                RequestsManager.getInstance().fetchESPAccessToken((requestCode, error, responseBean) -> {
                    baseActivity.hideProgress();
                    if (error != null) {

                        baseActivity.showError(error);
                    } else {
                        if (link.contains("link"))
                            ESP_LIB_ESPApplication.Companion.getInstance().setTechnadoptLink(link, context);
                        else
                            RequestsManager.getInstance().openRequestFormByDefinitionLink(baseActivity, link);
                    }
                });
            } else {
                if (link.contains("link"))
                    ESP_LIB_ESPApplication.Companion.getInstance().setTechnadoptLink(link, context);
                else
                    RequestsManager.getInstance().openRequestFormByDefinitionLink(baseActivity, link);
            }
        } else {

            GroupsManager.getInstance().onLinkClicked(link, baseActivity);

        }
    }

    /**
     * Opens the system share sheet with the message as subject and the url on the line after it.
     */
    public void sharePlainUrl(String message, String url, Activity activity) {
        // The message is the subject, and the body repeats it: for example, message Hi gives a
        // body of Hi, a newline, then the url.
        activity.startActivity(IntentUtils.shareText(message, message + "\n" + url));
    }

    /**
     * Opens the item at position, counting through the groups in order. An image opens in the
     * full-screen preview, titled with title when one is given, and a video in the video player.
     * With playVideos false the video groups are left out of the count. A position past the last
     * item opens nothing.
     */
    public void openGenericImageGallery(Activity activity, int position, List<SliderItemDataTypes> dataTypes, String title, boolean playVideos) {
        // index counts down through the groups. For example, with 3 images then 2 videos and
        // position 4, the image group is passed and leaves index 1, which opens the second video.
        int index = position;
        for (SliderItemDataTypes dataType : dataTypes) {
            List<String> items = dataType.getItems();
            // Groups with a null list are skipped without using up any positions, just like video
            // groups when playVideos is false.
            if (items == null || (dataType.getItemType() == SliderItemDataTypes.ItemType.VIDEO && !playVideos)) continue;
            if (index >= items.size()) {
                index -= items.size();
                continue;
            }
            Intent intent;
            if (dataType.getItemType() == SliderItemDataTypes.ItemType.VIDEO) {
                intent = new Intent(activity, VideoPlayerActivity.class);
                intent.putExtra("videoUrl", items.get(index));
            } else {
                intent = new Intent(activity, ProfilePreviewActivity.class);
                intent.putExtra(ProfilePreviewActivity.PROFILE_IMAGE_URL, items.get(index));
                if (!CommonObjects.testEmpty(title)) {
                    // A non-empty title also sets IS_PRODUCT_OWNER to true; with no title, neither
                    // extra is added.
                    intent.putExtra(ProfilePreviewActivity.USER_IDENEDI, title);
                    intent.putExtra(ProfilePreviewActivity.IS_PRODUCT_OWNER, true);
                }
            }
            activity.startActivity(intent);
            // Returns right after starting one activity, so each call opens at most one item.
            return;
        }
    }

    /**
     * One named group of gallery items, all image URLs or all video URLs.
     */
    public static class SliderItemDataTypes {
        public enum ItemType {IMAGE, VIDEO}

        private final String name;
        private final ItemType itemType;
        private final List<String> items;

        public SliderItemDataTypes(String name, ItemType itemType, List<String> items) {
            this.name = name;
            this.itemType = itemType;
            this.items = items;
        }

        public String getName() {
            return name;
        }

        public ItemType getItemType() {
            return itemType;
        }

        public List<String> getItems() {
            return items;
        }
    }

    /**
     * Receives the tapped item itself, so the caller can tell options apart by its tag or name.
     */
    public interface BottomSheetButtonsCallBack {
        void onClick(DynamicBottomSheetMenuItem dynamicBottomSheetMenuItem);
    }

    /**
     * One option of the dynamic bottom sheet. optionName becomes the button text, btnType its
     * colouring, and tag is a caller-chosen string that the sheet code never reads; the button's
     * view tag holds the whole item instead.
     */
    public static class DynamicBottomSheetMenuItem {
        private String optionName;
        private BottomSheetButtonType btnType;
        private String tag;

        public DynamicBottomSheetMenuItem(String optionName, BottomSheetButtonType btnType, String tag) {
            this.optionName = optionName;
            this.btnType = btnType;
            this.tag = tag;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public BottomSheetButtonType getBtnType() {
            return btnType;
        }

        public void setBtnType(BottomSheetButtonType btnType) {
            this.btnType = btnType;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public enum BottomSheetButtonType {
            NEGATIVE,
            NORMAL;
        }
    }
}
