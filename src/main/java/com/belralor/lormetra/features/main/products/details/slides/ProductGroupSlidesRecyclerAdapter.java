/*
 * RecyclerView adapter with one row per key of an ArrayMap, where each key holds a group of slides
 * shown as a horizontal carousel. Each carousel page is bound lazily through the carousel
 * listener. Card slides show a title, plain-text body and action button. Other slides show their
 * title over the image. Toggling the row switch posts an UpdateProductSwtichEvent on the bus, the
 * arrows step through pages, and the more button reports the group to onMoreOptionClicked. Context
 * is captured in onCreateViewHolder and used by all later binding code.
 */
package com.belralor.lormetra.features.main.products.details.slides;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.products.details.ProductDetailDialogFragment;
import com.belralor.lormetra.features.others.busevents.UpdateProductSwtichEvent;
import com.jama.carouselview.CarouselView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ProductGroupSlidesRecyclerAdapter extends RecyclerView.Adapter<ProductGroupSlidesRecyclerAdapter.RecyclerItemViewHolder> {
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Set on each onCreateViewHolder; page binding and setButtonColor read it, and it must be an
     * activity for the detail dialog to open.
     */
    Context context;
    private CommonActions ca;
    /**
     * 1 always shows the switch container; 0 hides it once an inactive slide is bound.
     */
    private int productType = 0;

    public void setproductType(int producttype) {
        this.productType = producttype;
    }

    /**
     * Row n shows keyAt(n), so the map's key order is the on-screen row order.
     */
    private ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> arrayList = new ArrayMap<>();

    public ProductGroupSlidesRecyclerAdapter() {
    }

    @Override
    public ProductGroupSlidesRecyclerAdapter.RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ca = new CommonActions(context);
        //Get the layout from xml and inflate that layout
        View view = LayoutInflater.from(context).inflate(R.layout.row_product_group_slides,
                parent, false);

        //creates a new view holder for recycler view
        return new ProductGroupSlidesRecyclerAdapter.RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductGroupSlidesRecyclerAdapter.RecyclerItemViewHolder holder, int position) {
        //Bind the data here to the holder
        String key = arrayList.keyAt(position);
        final ArrayList<TechnadoptTopicSlideModel> list = arrayList.get(key);
        // The tag lets the holder's click handler read the row's slide list.
        holder.itemView.setTag(list);
        if (productType==1) {
            holder.rlswitchslidelayout.setVisibility(View.VISIBLE);
        }
        holder.txttitlname.setText("Card Type Carosuel");

        // One carousel page per slide; the listener below gets the page index and reads list.get
        // at that index.
        holder.productGroupCarouselView.setSize(list.size());
        holder.productGroupCarouselView.setResource(R.layout.image_slider_layout_item);
        holder.productGroupCarouselView.setCarouselViewListener((view, position1) -> {
            final TechnadoptTopicSlideModel model = list.get(position1);
            final RoundedImageView imageView = view.findViewById(R.id.iv_auto_image_slider);
            // Only that app flavor gets the tinted overlay over slide images.
            if(AndroidApplication.Companion.isStemeXeAppFlavor())imageView.setForeground(new ColorDrawable(ContextCompat.getColor(context,R.color.videoThumbOverlay)));
            final TextView tvimage = view.findViewById(R.id.txtcerosulmiddletext);
            final TextView title = view.findViewById(R.id.txtcerosultitle);
            final TextView exccuber = view.findViewById(R.id.txtcerosuldescription);
            final Button btnmore = view.findViewById(R.id.btnmore);
            final RelativeLayout cardcerosullayout = view.findViewById(R.id.cardcerosullayout);
            // The row has one switch for all of its pages, so each page bind clears the listener,
            // sets the switch from that page's slide, and rewires it. The switch shows whichever
            // page was bound last. Clearing first keeps setChecked from posting an event.
            holder.switchslides.setOnCheckedChangeListener(null);
            holder.switchslides.setChecked(model.getActive());
            if(productType == 0 && !model.getActive()){
                holder.rlswitchslidelayout.setVisibility(View.GONE);
            }
            holder.switchslides.setOnCheckedChangeListener((buttonView, isChecked) -> BusProvider.bus().post(new UpdateProductSwtichEvent(isChecked, model, holder.switchslides)));
            // Slide types "Card Type Carousel" and "Card" (any case) use the card layout; any
            // other value falls back to the image-with-caption layout.
            if (model.getSlideShowIn().equalsIgnoreCase("Card Type Carousel") ||(model.getSlideShowIn().equalsIgnoreCase("Card"))) {
                cardcerosullayout.setVisibility(View.VISIBLE);
                tvimage.setVisibility(View.GONE);
                title.setText(model.getSlideContentObject().getTitle());
                // Text wrapped in a div is stored HTML, as the slide form saves it; the card shows its
                // text without the tags.
                String cardText = model.getSlideContentObject().getText();
                // Only text that both starts with "<div>" and ends with "</div>" is parsed. For
                // example, "<div>Hi <b>you</b></div>" becomes "Hi you", and trim drops the line
                // break the closing block leaves behind. Other text is shown as stored, and null
                // passes through unchanged.
                exccuber.setText(cardText != null && cardText.startsWith("<div>") && cardText.endsWith("</div>") ? Html.fromHtml(cardText, 1).toString().trim() : cardText);
                ca.applyCustomEllipsizeSpanning(2, exccuber, false, "", 1);
            } else {
                tvimage.setVisibility(View.VISIBLE);
                cardcerosullayout.setVisibility(View.GONE);
            }

            // Tapping the description opens the full slide in a detail dialog. The context is cast
            // to BaseActivity and FragmentActivity, so it must be both or the cast throws.
            exccuber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ProductDetailDialogFragment dialogFragment = ProductDetailDialogFragment.newInstance((BaseActivity) context);
                    dialogFragment.setData(model);
                    dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "");

                }
            });

            // The action button and the image, below, open the same link for this slide.
            btnmore.setOnClickListener( v -> {
                CommonObjects.openLink(model, context);
            });
            btnmore.setText(model.getSlideContentObject().getAction().getLabel());
            // Highlight rule: a non-null primaryAction decides first; when it is null or false,
            // primaryButton decides. Traced: primaryAction null and primaryButton true highlights;
            // primaryAction true highlights; primaryAction false and primaryButton true highlights
            // through the last branch; everything else leaves the button as it was.
            if (model.getSlideContentObject().getAction().getPrimaryAction() == null) {
                if (model.getSlideContentObject().getPrimaryButton() != null &&
                        model.getSlideContentObject().getPrimaryButton()) {
                    setButtonColor(btnmore);
                }
            } else if (model.getSlideContentObject().getAction().getPrimaryAction() != null &&
                    model.getSlideContentObject().getAction().getPrimaryAction()) {
                setButtonColor(btnmore);
            } else if (model.getSlideContentObject().getPrimaryButton() != null &&
                    model.getSlideContentObject().getPrimaryButton()) {
                setButtonColor(btnmore);
            }
            tvimage.setText(model.getSlideContentObject().getTitle());
            // A slide without an image loads an empty URL, so Glide only shows the placeholder
            // drawable.
            String image = model.getSlideContentObject().getImage() != null ? model.getSlideContentObject().getImage().getUrl() : "";

            Drawable placeholder = new CommonActions(context).getResourceDrawable(R.drawable.img_loading);

            Glide.with(context)
                    .load(image)
                    .fitCenter()
                    .placeholder(placeholder)
                    .into(imageView);
            imageView.setOnClickListener(v -> {
                CommonObjects.openLink(model, context);
            });


        });
        // show() is called only after the size, page layout and listener are set, since the
        // carousel builds its pages from them.
        holder.productGroupCarouselView.show();
        // Arrows appear only when there is more than one slide; for example, a two-slide group
        // shows both arrows, a one-slide group shows neither.
        if (list.size() > 1) {
            holder.ivCarouselRight.setVisibility(View.VISIBLE);
            holder.ivCarouselLeft.setVisibility(View.VISIBLE);
        } else {
            holder.ivCarouselRight.setVisibility(View.GONE);
            holder.ivCarouselLeft.setVisibility(View.GONE);
        }
        // Each arrow moves the carousel one page from its current item.
        holder.ivCarouselRight.setOnClickListener(v -> holder.productGroupCarouselView.setCurrentItem(holder.productGroupCarouselView.getCurrentItem() + 1));
        holder.ivCarouselLeft.setOnClickListener(v -> holder.productGroupCarouselView.setCurrentItem(holder.productGroupCarouselView.getCurrentItem() - 1));
        // position is captured at bind time. setAdapterListener must have been called before this
        // button is tapped, as this path does not check for null.
        holder.ibMore.setOnClickListener(v ->{
            adapterListener.onMoreOptionClicked(position,list);
        } );
    }

    /**
     * Green gradient and white text are applied only on API 23 (M) and up; older devices keep the
     * layout's button style.
     */
    private void setButtonColor(Button btnmore) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btnmore.setBackgroundResource(R.drawable.button_primary_green_gradient_background);
                btnmore.setTextColor(ContextCompat.getColor(context,R.color.white));
            }
    }

    @Override
    public int getItemCount() {
        // A null map counts as zero rows, although setRefreshList never stores null.
        return arrayList == null ? 0 :arrayList.size();
    }

    public ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> getArrayList() {
        return arrayList;
    }

    /**
     * Null becomes an empty map; every row is rebound because no finer change is reported.
     */
    public void setRefreshList(ArrayMap<String, ArrayList<TechnadoptTopicSlideModel>> data) {
        this.arrayList = data == null ? new ArrayMap<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Holds one group row's carousel, arrows, switch, title and more button.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.productGroupCarouselView)
        CarouselView productGroupCarouselView;
        @BindView(R.id.ivCarouselRight)
        ImageView ivCarouselRight;
        @BindView(R.id.ivCarouselLeft)
        ImageView ivCarouselLeft;
        @BindView(R.id.switchslides)
        SwitchCompat switchslides;
        @BindView(R.id.rlswitchslidelayout)
        RelativeLayout rlswitchslidelayout;
        @BindView(R.id.txttitlname)
        AppCompatTextView txttitlname;
        @BindView(R.id.ibMore)
        ImageButton ibMore;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // No listener means nothing is reported; only a view with id tvMoreSlidesCount
            // triggers the callback.
            if (adapterListener == null) return;
            @SuppressWarnings("unchecked")
            ArrayList<TechnadoptTopicSlideModel> product = (ArrayList<TechnadoptTopicSlideModel>) itemView.getTag();
            if (v.getId() == R.id.tvMoreSlidesCount) {
                adapterListener.onActionButtonClicked(getAdapterPosition(), product);
            }
        }
    }

    /**
     * onActionButtonClicked gets the holder's position and tagged list; onMoreOptionClicked gets
     * the bind-time position and list when the more button is tapped.
     */
    public interface AdapterListener {
        void onActionButtonClicked(int pos, ArrayList<TechnadoptTopicSlideModel> slides);

        void onMoreOptionClicked(int position, ArrayList<TechnadoptTopicSlideModel> list);
    }
}
