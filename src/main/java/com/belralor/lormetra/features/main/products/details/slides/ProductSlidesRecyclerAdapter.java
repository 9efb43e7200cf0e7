/*
 * Shows a topic's slides as cards in a RecyclerView. Slides whose type is "RelatedTopic" become a
 * nested list of related products, which is loaded once through ProductsManager. Callers set the
 * activity reference, parent topic, owner flag and product type, then supply slides through
 * setRefreshList, loadMoreList, addUpdatedSlide or deleteSlideById; each of these redraws the
 * whole list. Binding turns slide content into an image, texts, bullet rows and an action button.
 * Toggling a switch posts an UpdateProductSwtichEvent on the bus, and clicks on the action button
 * or the more icon reach the AdapterListener together with the slide kept in the row's tag.
 */
package com.belralor.lormetra.features.main.products.details.slides;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chinalwb.are.android.inner.Html;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptRelatedTopicResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.managers.ProductsManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.products.details.RelatedProductsListRecyclerAdapter;
import com.belralor.lormetra.features.others.busevents.UpdateProductSwtichEvent;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ProductSlidesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for related-topic rows; every other slide keeps the type from super, which
     * RecyclerView.Adapter returns as 0.
     */
    private static final int ITEM_VIEW_TYPE_RELATED_TOPIC = 1;

    /**
     * Helper for drawables, colors and bitmap resizing; onCreateViewHolder builds a new one from
     * the parent's context on every call.
     */
    private CommonActions ca;

    /**
     * Context of the last parent given to onCreateViewHolder. Both bind code and the holder
     * constructors read it, so it is null until the first holder is created.
     */
    private Context context;

    private AdapterListener adapterListener;

    /**
     * Slides in display order, one per row; the list methods below replace it, append to it or
     * edit it in place.
     */
    private ArrayList<TechnadoptTopicSlideModel> arrayList = new ArrayList<>();

    /**
     * When true and productType is 1, slide rows show the more icon and the divider.
     */
    private boolean isCameAsProductOwner;

    /**
     * Topic whose id is used to load related products; if it or its id is null, no load happens.
     */
    private TechnadoptTopicModel parentTopicOpject;

    /**
     * Created by the first fetchRelatedTopics call. While it is non-null, later binds of
     * related-topic rows do not load again.
     */
    MutableLiveData<TechnadoptRelatedTopicResponseBean> relatedProductLiveData;

    /**
     * Owner of the live-data observation and the screen used to open product details; it must be
     * set before a related-topic row is bound, because get() is passed straight to observe.
     */
    private WeakReference<BaseActivity> mBaseActivity;
    /**
     * Type 1 shows switches, slide names and the more icon; type 0 hides the switch of inactive
     * slides.
     */
    private int productType;

    public void setmBaseActivity(WeakReference<BaseActivity> mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    public void setParentTopicOpject(TechnadoptTopicModel parentTopicOpject) {
        this.parentTopicOpject = parentTopicOpject;
    }

    public void setCameAsProductOwner(boolean cameAsProductOwner) {
        isCameAsProductOwner = cameAsProductOwner;
    }

    public void setproductType(int producttype) {
        this.productType = producttype;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public interface AdapterListener {

        public void onMoreOptionClicked(int position, TechnadoptTopicSlideModel slideModel);

        public void onActionButtonClicked(int position, TechnadoptTopicSlideModel slideModel);

    }


    /**
     * The match against "RelatedTopic" is case-sensitive, so "relatedtopic" is drawn as an
     * ordinary slide; a slide whose type is null throws NullPointerException here.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        if (arrayList.get(position).getSlideType().equals("RelatedTopic")) {
            viewType = ITEM_VIEW_TYPE_RELATED_TOPIC;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        this.context = parent.getContext();
        this.ca = new CommonActions(context);

        View v = LayoutInflater.from(context).inflate(R.layout.row_product_slides, parent, false);

        // Related-topic rows use layout_product_related_products and every other view type uses
        // row_product_slides.
        switch (viewType) {
            case ITEM_VIEW_TYPE_RELATED_TOPIC:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_related_products, parent, false);
                return new RecyclerItemViewHolderRelatedTopic(view);
            default:
                return new RecyclerItemViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holdera, final int position) {
        TechnadoptTopicSlideModel technadoptTopicSlideModel = this.arrayList.get(position);
        // onClick reads this tag back to find the slide, and the image callback compares against
        // it to detect that the row has since been bound to another slide.
        holdera.itemView.setTag(technadoptTopicSlideModel);

        /** 
         *
         * Binding related topic object to view.
         *
         * */
        if (holdera.getItemViewType() == ITEM_VIEW_TYPE_RELATED_TOPIC) {
            RecyclerItemViewHolderRelatedTopic holder = (RecyclerItemViewHolderRelatedTopic) holdera;
            // Only product type 1 makes the switch visible; this branch never hides it.
            if (productType == 1){
                holder.switchslidesRelatedProducts.setVisibility(View.VISIBLE);
            }
            // The old listener is detached before setChecked, so a recycled row posts no event
            // for the previous slide.
            holder.switchslidesRelatedProducts.setOnCheckedChangeListener(null);
            holder.switchslidesRelatedProducts.setChecked(technadoptTopicSlideModel.getActive());
            // The lambda captures this bind's slide and switch, so the posted event always refers
            // to the slide the user toggled.
            holder.switchslidesRelatedProducts.setOnCheckedChangeListener((view, isChecked) -> {
                UpdateProductSwtichEvent updateProductStateEvent = new UpdateProductSwtichEvent(isChecked, technadoptTopicSlideModel, holder.switchslidesRelatedProducts);
                BusProvider.bus().post(updateProductStateEvent);
            });
            holder.tvRelatedTopicSectionTitle.setText(technadoptTopicSlideModel.getSlideContentObject().getTitle());
            // Related products load once per adapter: after the first related-topic bind creates
            // relatedProductLiveData, later binds only set the switch and title.
            if (relatedProductLiveData == null) {
                fetchRelatedTopics(holder, technadoptTopicSlideModel, position);
            }
            return;
        }

        /**
         *
         * Binding slides object to view
         *
         * */

        // Setting margins to all rows, except last row
        RecyclerItemViewHolder holder = (RecyclerItemViewHolder) holdera;
        ((ViewGroup.MarginLayoutParams) holder.cvSlide.getLayoutParams()).setMargins(
                0,
                0,
                0,
                DisplayUtils.dpToPx(context, 15));
        // requestLayout applies the 15 dp bottom margin that was just set; it is reset on every
        // bind, so a recycled holder that was last before gets its spacing back.
        holder.cvSlide.requestLayout();

        // Only the last row loses its bottom margin; with 4 slides, position 3 gets 0 and
        // positions 0 to 2 keep 15 dp.
        if (position == getItemCount() - 1) {
            ((ViewGroup.MarginLayoutParams) holder.cvSlide.getLayoutParams()).setMargins(
                    0,
                    0,
                    0,
                    0);
            holder.cvSlide.requestLayout();
        }

        if (technadoptTopicSlideModel != null) {

            // This block shows nothing that the type-1 block below does not also show.
            if (isCameAsProductOwner && productType == 1) {
                holder.ibMore.setVisibility(View.VISIBLE);
                holder.viewdivider.setVisibility(View.VISIBLE);
            }

            // For product type 1, a slide inherited from the parent (getFromParent) gets an
            // unclickable more icon with a gray globe background, and the slide's own entries get
            // a clickable more icon tinted with colorPrimaryDark.
            if (productType == 1) {
                holder.switchslides.setVisibility(View.VISIBLE);
                holder.txttitlname.setVisibility(View.VISIBLE);
                holder.txttitlname.setText(technadoptTopicSlideModel.getSlideName());
                holder.ibMore.setVisibility(View.VISIBLE);
                holder.viewdivider.setVisibility(View.VISIBLE);
                if (technadoptTopicSlideModel.getFromParent()) {
                    holder.ibMore.setClickable(false);
                    holder.ibMore.setBackground(ca.getResourceDrawable(R.drawable.ic_vactor_globle_white));
                    holder.ibMore.setBackgroundTintList(ColorStateList.valueOf(ca.getResourceColor(R.color.gray)));
                } else {
                    holder.ibMore.setClickable(true);
                    holder.ibMore.setBackground(ca.getResourceDrawable(R.drawable.ic_nav_more_gray));
                    holder.ibMore.setBackgroundTintList(ColorStateList.valueOf(ca.getResourceColorByAttr(R.attr.colorPrimaryDark)));
                }
            }

            // The previous bind's listener is detached before the checked state is set.
            holder.switchslides.setOnCheckedChangeListener(null);
            holder.switchslides.setChecked(technadoptTopicSlideModel.getActive());
            // For product type 0, an inactive slide's switch is set to GONE and an active one
            // keeps its current visibility.
            if (productType == 0) {
                if (!technadoptTopicSlideModel.getActive()) {
                    holder.switchslides.setVisibility(View.GONE);
                }
            }

            // Installed only after setChecked above, so the checked state set during binding posts
            // no event.
            holder.switchslides.setOnCheckedChangeListener((view, isChecked) -> {
                UpdateProductSwtichEvent updateProductStateEvent = new UpdateProductSwtichEvent(isChecked, technadoptTopicSlideModel, holder.switchslides);
                BusProvider.bus().post(updateProductStateEvent);
            });


            // Every content view is hidden first and shown again only when its data is present, so
            // a recycled row cannot keep the text, image or button of the slide it showed before.
            if (technadoptTopicSlideModel.getSlideContentObject() != null) {

                holder.ivSlide.setVisibility(View.GONE);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvSubTitle.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.GONE);
                holder.lldynamiccontent.setVisibility(View.GONE);
                holder.btnAction.setVisibility(View.GONE);

                // Downloading the image and setting a copy scaled to the max slide width to the ImageView
                if (technadoptTopicSlideModel.getSlideContentObject().getImage() != null && !CommonObjects.testEmpty(technadoptTopicSlideModel.getSlideContentObject().getImage().getUrl())) {
                    holder.ivSlide.setVisibility(View.VISIBLE);
                    // The loading drawable is shown at once and is also Glide's placeholder until
                    // the bitmap arrives.
                    Drawable slideImagePlaceHolder = ca.getResourceDrawable(R.drawable.ic_icons_image_loading);
                    holder.ivSlide.setImageDrawable(slideImagePlaceHolder);

                    GlideApp.with(context)
                            .asBitmap()
                            .load(technadoptTopicSlideModel.getSlideContentObject().getImage().getUrl())
                            .placeholder(slideImagePlaceHolder)
                            .into(new SimpleTarget<Bitmap>() {
                                     @Override
                                     public void onResourceReady(@NonNull Bitmap originalImage, @Nullable Transition<? super Bitmap> transition) {
                                         // A download that finishes after the row was bound to
                                         // another slide is dropped, so it cannot overwrite that
                                         // slide's image.
                                         if (holder.itemView.getTag() != technadoptTopicSlideModel) {
                                             return;
                                         }

                                         // The width limit is the display width minus 20 px; on a
                                         // display 1080 px wide the bitmap is fitted to 1060 px.
                                         int maxWidth = holder.getMaxSlideImageWidth();

                                         int originalWidth = originalImage.getWidth();
                                         int originalHeight = originalImage.getHeight();

                                         AppLogger.INSTANCE.d("onResourceReady", "Bitmap Original Width: " + originalWidth);
                                         AppLogger.INSTANCE.d("onResourceReady", "Bitmap Original Height: " + originalHeight);

                                         // The scaled copy from ca is what the ImageView shows;
                                         // the sizes before and after are only logged.
                                         Bitmap scaledBitmap = ca.resizeByWidthForSlides(originalImage, maxWidth);

                                         AppLogger.INSTANCE.d("onResourceReady", "Bitmap Scaled Width: " + scaledBitmap.getWidth());
                                         AppLogger.INSTANCE.d("onResourceReady", "Bitmap Scaled Height: " + scaledBitmap.getHeight());

                                         holder.ivSlide.setImageBitmap(scaledBitmap);
                                     }
                                 }
                            );
                }


                // Title and subtitle become visible only when CommonObjects.testEmpty says their
                // text is not empty.
                if (!CommonObjects.testEmpty(technadoptTopicSlideModel.getSlideContentObject().getTitle())) {
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(technadoptTopicSlideModel.getSlideContentObject().getTitle());
                }
                if (!CommonObjects.testEmpty(technadoptTopicSlideModel.getSlideContentObject().getSubTitle())) {
                    holder.tvSubTitle.setVisibility(View.VISIBLE);
                    holder.tvSubTitle.setText(technadoptTopicSlideModel.getSlideContentObject().getSubTitle());
                }
                if (!CommonObjects.testEmpty(technadoptTopicSlideModel.getSlideContentObject().getText())) {
                    holder.tvContent.setVisibility(View.VISIBLE);
                    // HTML content is shown as spanned text, bullet text as a list of rows
                    String content = technadoptTopicSlideModel.getSlideContentObject().getText();
                    CharSequence spanned;
                    // Text wrapped in <div>...</div> is parsed as HTML; text without a bullet
                    // character is shown as plain text. Text holding a bullet is split into rows
                    // in lldynamiccontent, and tvContent is hidden.
                    if (content.startsWith("<div>") && content.endsWith("</div>")) {
                        spanned = Html.fromHtml(content, 1);
                        SpannableString ss = new SpannableString(spanned);
                        holder.tvContent.setText(ss);
                    } else if (!content.contains("\u2022\t") && !content.contains("\u2022")) {
                        holder.tvContent.setVisibility(View.VISIBLE);
                        holder.lldynamiccontent.setVisibility(View.GONE);
                        holder.tvContent.setText(content);
                    } else {
                        String[] stringArray = {};
                        if (content.contains("\u2022\t")) {
                            stringArray = content.split("\u2022\t");
                        } else if (content.contains("\u2022")) {
                            stringArray = content.split("\u2022");
                        }

                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        // Each row's TextViews take the TextParagraphBlack style through this
                        // themed context.
                        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.TextParagraphBlack);
                        for (int i = 0; i < stringArray.length; i++) {
                            if (stringArray[i] == null || stringArray[i].isEmpty()) {
                                continue;
                            }
                            LinearLayout linearLayoutSub = new LinearLayout(context);
                            linearLayoutSub.setOrientation(LinearLayout.HORIZONTAL);
                            TextView textView1 = new TextView(contextThemeWrapper);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            textView1.setText("\u2022");
                            // The bullet gets 20 px of space on its right and 10 px below;
                            // setMargins takes pixels, not dp.
                            layoutParams.setMargins(0, 0, 20, 10);
                            textView1.setLayoutParams(layoutParams);

                            TextView textView2 = new TextView(contextThemeWrapper);
                            textView2.setText(stringArray[i].trim());

                            linearLayoutSub.addView(textView1);
                            linearLayoutSub.addView(textView2);
                            linearLayout.addView(linearLayoutSub);
                        }
                        holder.tvContent.setVisibility(View.GONE);
                        holder.lldynamiccontent.setVisibility(View.VISIBLE);
                        // Earlier rows are removed from lldynamiccontent before the bullet list is
                        // added.
                        holder.lldynamiccontent.removeAllViews();
                        holder.lldynamiccontent.addView(linearLayout);

                    }
                }
                // The button appears only when the action exists and both its label and url are
                // non-empty.
                if (technadoptTopicSlideModel.getSlideContentObject().getAction() != null && !CommonObjects.testEmpty(technadoptTopicSlideModel.getSlideContentObject().getAction().getLabel()) && !CommonObjects.testEmpty(technadoptTopicSlideModel.getSlideContentObject().getAction().getUrl())) {
                    holder.btnAction.setVisibility(View.VISIBLE);


                    // The button gets the primary color when the action's primaryAction is true,
                    // or when the slide's primaryButton is true. If primaryAction is false and
                    // primaryButton is true, it is still colored; if both are false or null, it
                    // keeps its current style.
                    if (technadoptTopicSlideModel.getSlideContentObject().getAction().getPrimaryAction() == null) {
                        if (technadoptTopicSlideModel.getSlideContentObject().getPrimaryButton() != null && technadoptTopicSlideModel.getSlideContentObject().getPrimaryButton()) {
                            setButtonColor(holder);
                        }
                    } else {
                        if (technadoptTopicSlideModel.getSlideContentObject().getAction().getPrimaryAction() != null && technadoptTopicSlideModel.getSlideContentObject().getAction().getPrimaryAction()) {
                            setButtonColor(holder);
                        } else if (technadoptTopicSlideModel.getSlideContentObject().getPrimaryButton() != null && technadoptTopicSlideModel.getSlideContentObject().getPrimaryButton()) {
                            setButtonColor(holder);
                        }
                    }
                    holder.btnAction.setText(technadoptTopicSlideModel.getSlideContentObject().getAction().getLabel());
                }

                // Compared case-insensitively. For an "ESPRequest" slide the text from
                // checkESPConfiguratiobns replaces whatever the content branch put in tvContent,
                // without changing the visibility of tvContent.
                if (technadoptTopicSlideModel.getSlideType().equalsIgnoreCase("ESPRequest")) {
                    String value = ca.checkESPConfiguratiobns(technadoptTopicSlideModel);
                    holder.tvContent.setText(value);

                }
            }
        }
    }

    /**
     * On API 23 (M) and above the button gets the green gradient background and white text; on
     * older versions it is left unchanged.
     */
    private void setButtonColor(RecyclerItemViewHolder holder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.btnAction.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
            holder.btnAction.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     *
     * Fetching related topics will be called from this method inside observer
     *
     * */
    private void fetchRelatedTopics(RecyclerItemViewHolderRelatedTopic holder, TechnadoptTopicSlideModel technadoptTopicSlideModel, int position) {
        if (parentTopicOpject != null) {

            if (parentTopicOpject.getTopicId() != null) {

                // Assigned before the request starts, so any related-topic bind that happens
                // during the load sees a non-null value and does not start a second load.
                relatedProductLiveData = new MutableLiveData<>();

                // The progress bar shows while loading; the callback hides it one second after it
                // runs, whatever errorCode it reports.
                holder.pbLoadingRelatedProducts.setVisibility(View.VISIBLE);

                ProductsManager.getInstance().getRelatedProductsByProductId(
                        parentTopicOpject.getTopicId(),
                        "",
                        0,
                        1000,
                        relatedProductLiveData,
                        (errorCode, error, technadoptTopicSlideResponse) -> {
                            // new Handler() uses the Looper of the thread that runs this callback.
                            Handler handler = new Handler();
                            handler.postDelayed(() ->
                                    holder.pbLoadingRelatedProducts.setVisibility(View.GONE), 1000);
                        });


                // LiveData delivers to this observer only while the activity is at least started,
                // and every value it delivers rebuilds the nested list.
                relatedProductLiveData.observe(mBaseActivity.get(), slidesResponse -> {
                    if (slidesResponse != null && slidesResponse.getAllRelatedTopicsList() != null && slidesResponse.getAllRelatedTopicsList().size() > 0) {
                        holder.rvRelatedProducts.setNestedScrollingEnabled(false);
                        // "Vertical" (case-sensitive) gives a vertical list without padding; any
                        // other value gives a horizontal list with a LinearSnapHelper, which snaps
                        // items into place. A null orientation throws NullPointerException.
                        boolean isVerticalOrientation = technadoptTopicSlideModel.getSlideContentObject().getOrientation().equals("Vertical");

                        RecyclerView.LayoutManager layoutManager;
                        if (isVerticalOrientation) {
                            layoutManager = new LinearLayoutManager(context);
                            holder.rvRelatedProducts.setPadding(0, 0, 0, 0);
                        } else {
                            SnapHelper snapHelper = new LinearSnapHelper();
                            snapHelper.attachToRecyclerView(holder.rvRelatedProducts);
                            layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                        }
                        holder.rvRelatedProducts.setLayoutManager(layoutManager);

                        RelatedProductsListRecyclerAdapter technadoptRelatedTopicsRecyclerAdapter = new RelatedProductsListRecyclerAdapter();
                        technadoptRelatedTopicsRecyclerAdapter.setVerticalOrientation(isVerticalOrientation);

                        // Tapping a related product opens its details screen, loaded from the
                        // server by its topic id and name.
                        technadoptRelatedTopicsRecyclerAdapter.setAdapterListener((pos, object) ->
                                ProductsManager.getInstance().openProductDetailsScreenByFetchingFromServer(mBaseActivity.get(), object.getTopicId(), object.getTopicName())
                        );

                        holder.rvRelatedProducts.setAdapter(technadoptRelatedTopicsRecyclerAdapter);
                        technadoptRelatedTopicsRecyclerAdapter.setRefreshList(slidesResponse.getAllRelatedTopicsList());
                    } else {
                        // An empty or null response removes the related-topic slide that was bound.
                        arrayList.remove(technadoptTopicSlideModel);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // setRefreshList replaces null with an empty list, but the null guard still returns 0 if
        // arrayList is null.
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Returns the adapter's own list; a caller that changes it must notify the adapter itself.
     */
    public ArrayList<TechnadoptTopicSlideModel> getArrayList() {
        return arrayList;
    }

    /**
     * A non-null list is kept by reference, so the caller's later edits to it reach the adapter;
     * null is replaced by an empty list.
     */
    public void setRefreshList(ArrayList<TechnadoptTopicSlideModel> tempArrayList) {
        this.arrayList = (tempArrayList == null) ? new ArrayList<TechnadoptTopicSlideModel>() : tempArrayList;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored; other slides are appended after the current ones.
     */
    public void loadMoreList(ArrayList<TechnadoptTopicSlideModel> tempArrayList) {
        if (tempArrayList == null || tempArrayList.size() == 0)
            return;
        this.arrayList.addAll(tempArrayList);
        notifyDataSetChanged();
    }


    /**
     * Removes only the first slide whose id equals slideId; an unknown id changes nothing, and a
     * slide with a null id throws NullPointerException during the search.
     */
    public void deleteSlideById(String slideId) {
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getSlideId().equals(slideId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            arrayList.remove(index);
            notifyDataSetChanged();
        }
    }


    /**
     * Upsert by slide id: with ids [a, b], a slide with id b replaces index 1, and a slide with id
     * c is added at index 2. An empty list is replaced by a new list that holds only this slide.
     */
    public void addUpdatedSlide(TechnadoptTopicSlideModel technadoptTopicSlideModel) {
        if (arrayList == null || arrayList.size() == 0) {
            arrayList = new ArrayList<>();
            arrayList.add(technadoptTopicSlideModel);
        } else {
            int index = -1;
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getSlideId().equals(technadoptTopicSlideModel.getSlideId())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                arrayList.set(index, technadoptTopicSlideModel);
            } else {
                arrayList.add(technadoptTopicSlideModel);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Row for an ordinary slide; clicks on the row, the action button and the more icon all go to
     * onClick.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.cvSlide)
        CardView cvSlide;

        @BindView(R.id.ivSlide)
        ImageView ivSlide;

        @BindView(R.id.viewdivider)
        View viewdivider;

        @BindView(R.id.switchslides)
        SwitchCompat switchslides;

        @BindView(R.id.txttitlname)
        AppCompatTextView txttitlname;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvSubTitle)
        TextView tvSubTitle;

        @BindView(R.id.tvContent)
        TextView tvContent;

        @BindView(R.id.lldynamiccontent)
        LinearLayout lldynamiccontent;

        @BindView(R.id.btnAction)
        Button btnAction;

        @BindView(R.id.ibMore)
        ImageButton ibMore;
        /**
         * Set once in the constructor from the adapter's context field, which onCreateViewHolder
         * sets just before it creates the holder.
         */
        private int maxSlideImageWidth;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            btnAction.setOnClickListener(this);
            // The more icon starts hidden; onBindViewHolder shows it only for product type 1.
            ibMore.setVisibility(View.GONE);
            ibMore.setOnClickListener(this);

            // Max width of the slide image: display width minus 20 pixels

            maxSlideImageWidth = DisplayUtils.getDisplayPixelWidth(context) - 20;

        }

        public int getMaxSlideImageWidth() {
            return maxSlideImageWidth;
        }

        /**
         * Clicks on the row itself match neither case and do nothing; nothing is reported either
         * when no listener is set. The slide comes from the tag set in onBindViewHolder.
         */
        @Override
        public void onClick(View v) {

            if (adapterListener == null)
                return;

            TechnadoptTopicSlideModel technadoptTopicSlideModel = (TechnadoptTopicSlideModel) itemView.getTag();

            switch (v.getId()) {


                case R.id.btnAction:
                    adapterListener.onActionButtonClicked(getAdapterPosition(), technadoptTopicSlideModel);
                    break;

                case R.id.ibMore:
                    adapterListener.onMoreOptionClicked(getAdapterPosition(), technadoptTopicSlideModel);
                    break;

            }
        }
    }

    /**
     * Row for a related-topic slide: nested product list, section title, loading indicator and
     * switch, all bound by ButterKnife in the constructor.
     */
    protected class RecyclerItemViewHolderRelatedTopic extends RecyclerView.ViewHolder {
        @BindView(R.id.rvRelatedProducts)
        RecyclerView rvRelatedProducts;

        @BindView(R.id.tvRelatedTopicSectionTitle)
        TextView tvRelatedTopicSectionTitle;

        @BindView(R.id.pbLoadingRelatedProducts)
        ProgressBar pbLoadingRelatedProducts;

        @BindView(R.id.switchslidesRelatedProducts)
        SwitchCompat switchslidesRelatedProducts;

        public RecyclerItemViewHolderRelatedTopic(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
