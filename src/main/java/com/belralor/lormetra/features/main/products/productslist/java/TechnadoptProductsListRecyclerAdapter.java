/*
 * Shows a list of topic models as product rows in a RecyclerView and passes row, share and
 * share-option taps to a listener. The caller sets display flags (owner options, product type,
 * chat modes, search text, total count) through setters. It then supplies data with
 * setRefreshList, loadMoreList or updateObjectByData, each of which notifies the RecyclerView when
 * it changes the list. onCreateViewHolder captures the context and the CommonActions helper that
 * binding and showTags depend on. Each bind stores the model as the row's tag, and the holder's
 * onClick reads that tag back to find which item was tapped.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;

public class TechnadoptProductsListRecyclerAdapter extends RecyclerView.Adapter<TechnadoptProductsListRecyclerAdapter.RecyclerItemViewHolder> {
	
	/**
	 * Taken from the parent in onCreateViewHolder and used by Glide and for inflating tags. It is
	 * null until the first holder is created.
	 */
	private Context context;
	private AdapterListener adapterListener;
	/**
	 * Backing list. getArrayList returns this same instance, so changes made through it reach the
	 * rows without any notify call.
	 */
	private ArrayList<TechnadoptTopicModel> arrayList = new ArrayList<>();
	/**
	 * Created in onCreateViewHolder. Binding calls it without a null check, so it depends on a
	 * holder having been created first.
	 */
	private CommonActions ca;
	/**
	 * When not empty, rows highlight matches of this text in the name, category and description.
	 */
	private String searchValue;
	/**
	 * Both chat modes hide the share and hidden-state controls. Sharing mode also hides the
	 * category, summary and tags, and stops locked rows from opening even for admins.
	 */
	private boolean isCameForUploadingProductFromChat, isCameForSharingProductMaterialsFromChat;
	private boolean shouldShowProductOwnerOptions;
	/**
	 * Stays -1 until it is set. Only the value 1 swaps the owner's share icon for the more icon.
	 */
	private int productType = -1;
	/**
	 * Shown as a header on the first row, and only when greater than zero.
	 */
	private int productsCount;
	
	/**
	 * None of these setters notify the RecyclerView, so a new value only affects rows bound after
	 * the change.
	 */
	public void setShouldShowProductOwnerOptions(boolean shouldShowProductOwnerOptions) {
		this.shouldShowProductOwnerOptions = shouldShowProductOwnerOptions;
	}
	
	public void setProductType(int productTyoe) {
		productType = productTyoe;
	}
	
	public void setCameForUploadingProductFromChat(boolean cameForUploadingProductFromChat) {
		isCameForUploadingProductFromChat = cameForUploadingProductFromChat;
	}
	
	public void setCameForSharingProductMaterialsFromChat(boolean cameForSharingProductMaterialsFromChat) {
		isCameForSharingProductMaterialsFromChat = cameForSharingProductMaterialsFromChat;
	}
	
	public void setProductsCount(int productsCount) {
		this.productsCount = productsCount;
	}
	
	/**
	 * Returns the count, a space, then the label_items resource text. For example, a count of 3
	 * gives "3 " followed by that text.
	 */
	private String getFormattedProductCount() {
		String singularLabel = ca.getResourceString(R.string.label_items);
		
		String countString = productsCount + " ";
		
		if (productsCount > 1) {
			countString += ca.getResourceString(R.string.label_items);
		} else {
			countString += singularLabel;
		}
		
		return countString;
	}
	
	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}
	
	@Override
	public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Both fields are replaced each time a holder is created, so binds use whichever values
		// were set last.
		context = parent.getContext();
		ca = new CommonActions(context);
		// attachToRoot is false because the RecyclerView adds the row itself. The parent is passed
		// only so the row's layout params resolve.
		View view = LayoutInflater.from(context).inflate(R.layout.row_product, parent, false);
		return new RecyclerItemViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
		
		TechnadoptTopicModel technadoptTopicModel = arrayList.get(position);
		
		// onClick reads this tag to find the row's model, so a recycled row must get its new tag
		// on every bind.
		holder.itemView.setTag(technadoptTopicModel);
		
		// A null entry skips all of the steps below, so the row keeps what an earlier bind set.
		if (technadoptTopicModel != null) {
			
			// Hidden first because holders are reused. Only position 0 with a positive count shows
			// the header again.
			holder.tvProductsCount.setVisibility(View.GONE);
			if (position == 0 && productsCount > 0) {
				
				holder.tvProductsCount.setVisibility(View.VISIBLE);
				
				// Each matching flavor sets the header color. If none matches, the color is left
				// unchanged.
				if (AndroidApplication.Companion.isStemeXeAlberwazFlavor()) {
					holder.tvProductsCount.setTextColor(ca.getResourceColor(R.color.purplish_colorPrimaryDark));
				}
				
				if (AndroidApplication.Companion.isStemeXeEBuildFlavor()) {
					holder.tvProductsCount.setTextColor(ca.getResourceColor(R.color.yellowishOrange_colorPrimaryDark));
				}
				
				if (AndroidApplication.Companion.isStemeXeASWAQFlavor()) {
					holder.tvProductsCount.setTextColor(ca.getResourceColor(R.color.teal_colorPrimaryDark));
				}
				
				holder.tvProductsCount.setText(getFormattedProductCount());
			}
			
			// The same drawable is shown while the image loads and when the load fails.
			Drawable placeholderDrawable = ca.getResourceDrawable(R.drawable.ic_technadopt);
			GlideApp.with(context)
					.load(technadoptTopicModel.getImageUrl())
					.error(placeholderDrawable)
					.placeholder(placeholderDrawable)
					.into(holder.ivProduct);
			
			holder.tvName.setText(technadoptTopicModel.getTopicName());
			
			holder.tvProviderName.setVisibility(View.GONE);
			if (technadoptTopicModel.getTopicCategory() != null) {
				holder.tvProviderName.setVisibility(View.VISIBLE);
				holder.tvProviderName.setText(technadoptTopicModel.getTopicCategory().getTopicCategoryName());
			}
			
			holder.tvSummery.setVisibility(View.GONE);
			if (!CommonObjects.testEmpty(technadoptTopicModel.getTopicDescription())) {
				// In multiline mode this removes every line that holds only spaces or tabs, along
				// with its line break. For example, "a\n  \nb" becomes "a\nb".
				String summary = technadoptTopicModel.getTopicDescription().replaceAll("(?m)^[ \t]*\r?\n", "");
				holder.tvSummery.setVisibility(View.VISIBLE);
				holder.tvSummery.setText(summary);
				ca.applyCustomEllipsizeSpanning(3, holder.tvSummery, false, searchValue, 1);
			}
			
			// Hidden by default. showTags makes the container visible when the model has at least
			// one tag.
			holder.llTags.setVisibility(View.GONE);
			
			if (technadoptTopicModel.getTopicTags() != null && technadoptTopicModel.getTopicTags().size() > 0) {
				showTags(technadoptTopicModel.getTopicTags(), holder);
			}
			
			//search change effects
			if (!CommonObjects.testEmpty(searchValue)) {
				
				// The highlighted text replaces the plain text set above. The description
				// highlight at 222 uses the raw description, not the summary with blank lines
				// removed.
				if (!CommonObjects.testEmpty(technadoptTopicModel.getTopicName())) {
					SpannableStringBuilder builder = new SpannableStringBuilder(ca.highlightEveryOccurrence(searchValue, technadoptTopicModel.getTopicName(), ca.getResourceColor(R.color.colorSearchHighlight)));
					holder.tvName.setText(builder);
				}
				
				if (technadoptTopicModel.getTopicCategory() != null && !CommonObjects.testEmpty(technadoptTopicModel.getTopicCategory().getTopicCategoryName())) {
					holder.tvProviderName.setText(ca.highlightEveryOccurrence(searchValue, technadoptTopicModel.getTopicCategory().getTopicCategoryName(), ca.getResourceColor(R.color.colorSearchHighlight)));
				}
				
				if (!CommonObjects.testEmpty(technadoptTopicModel.getTopicDescription())) {
					SpannableStringBuilder builder = new SpannableStringBuilder(ca.highlightEveryOccurrence(searchValue, technadoptTopicModel.getTopicDescription(), ca.getResourceColor(R.color.colorSearchHighlight)));
					holder.tvSummery.setText(builder);
				}
				
			}
			
			// This is the default icon. For owners who can edit or are group admins, it becomes
			// the more icon when productType is 1.
			Drawable shareIcon = ca.getResourceDrawable(R.drawable.ic_share_outlined_green);
			
			holder.ibSocialShare.setVisibility(View.VISIBLE);
			
			holder.ivHidden.setVisibility(View.GONE);
			
			//inactive products are never shown as locked
			if (!technadoptTopicModel.isActive()) {
				// This changes the model stored in the list, so the cleared lock stays for later
				// binds and for the lock check in onClick.
				technadoptTopicModel.setLocked(false);
			}
			
			if (shouldShowProductOwnerOptions) {
				if (!technadoptTopicModel.isActive()) {
					holder.ivHidden.setVisibility(View.VISIBLE);
				}
				
				// Compares the current group's membership status to "admin", ignoring case. It
				// throws a NullPointerException if the group object or its status is null.
				boolean isThisGroupAdmin = GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equalsIgnoreCase("admin");
				
				// Only the icon changes here; the share button stays visible.
				if (technadoptTopicModel.isCanEdit() || isThisGroupAdmin) {
					if (productType == 1) {
						shareIcon = ca.getResourceDrawable(R.drawable.ic_nav_more_gray);
					}
				}
			}
			
			holder.ibSocialShare.setImageDrawable(shareIcon);
			
			holder.ivLocked.setVisibility(View.GONE);
			
			// Locked rows show the lock icon. For users without owner options, the share button is
			// hidden as well.
			if (technadoptTopicModel.isLocked()) {
				
				holder.ivLocked.setVisibility(View.VISIBLE);
				
				//don't need share button if locked
				if (!shouldShowProductOwnerOptions) {
					holder.ibSocialShare.setVisibility(View.GONE);
				}
				
			}
			
			// These chat-mode blocks run last, so their hiding overrides visibility set earlier in
			// the bind.
			if (isCameForSharingProductMaterialsFromChat) {
				holder.ivHidden.setVisibility(View.GONE);
				holder.ibSocialShare.setVisibility(View.GONE);
				
				holder.tvProviderName.setVisibility(View.GONE);
				holder.tvSummery.setVisibility(View.GONE);
				
				holder.llTags.setVisibility(View.GONE);
				
			}
			
			if (isCameForUploadingProductFromChat) {
				holder.ibSocialShare.setVisibility(View.GONE);
				holder.ivHidden.setVisibility(View.GONE);
			}
			
		}
		
	}
	
	/**
	 * Sorts the model's own tag list in place by name, ignoring case, keeps the first six, and
	 * rebuilds the flexbox children. With 8 tags, the loop adds indices 0 to 5 and breaks when i
	 * reaches 5, so 6 tags are shown.
	 */
	private void showTags(ArrayList<TechnadoptTopicTagModel> tagsList, RecyclerItemViewHolder itemHolder) {
		
		int allowedTagsCount = 6;
		
		itemHolder.llTags.setVisibility(View.VISIBLE);
		
		//sort by tag name
		Collections.sort(tagsList, (t1, t2) -> t1.getTagName().compareToIgnoreCase(t2.getTagName()));
		
		ArrayList<TechnadoptTopicTagModel> maxTagsArray = new ArrayList<>();
		
		if (tagsList.size() > allowedTagsCount) {
			
			for (int i = 0; i < tagsList.size(); i++) {
				maxTagsArray.add(tagsList.get(i));
				
				if (i == allowedTagsCount - 1) {
					break;
				}
				
			}
			tagsList = maxTagsArray;
		}
		
		// Clears tag views left by a previous bind of this reused holder before adding new ones.
		itemHolder.llTags.removeAllViews();
		for (TechnadoptTopicTagModel topicTagModel : tagsList) {
			
			// Inflated without a parent, so the row_tag root's own layout params are dropped.
			// Margins are set on the inner TextView instead.
			View view = LayoutInflater.from(context).inflate(R.layout.row_tag, null);
			
			TextView textView = view.findViewById(com.lormetra.stemexe.R.id.tvTag);
			textView.setText(topicTagModel.getTagName());
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int margin = (int) context.getResources().getDimension(R.dimen._5sdp);
			// Sets right and bottom margins. setMarginStart then adds the start margin, which in
			// left-to-right layouts replaces the left value of 0.
			layoutParams.setMargins(0, 0, margin, margin);
			layoutParams.setMarginStart(margin);
			
			textView.setLayoutParams(layoutParams);
			
			itemHolder.llTags.addView(view);
		}
		
	}
	
	@Override
	public int getItemCount() {
		return arrayList == null ? 0 : arrayList.size();
	}
	
	public ArrayList<TechnadoptTopicModel> getArrayList() {
		return arrayList;
	}
	
	/**
	 * Stores the given list itself rather than a copy, uses an empty list for null, and redraws
	 * every row.
	 */
	public void setRefreshList(ArrayList<TechnadoptTopicModel> arrList) {
		this.arrayList = arrList == null ? new ArrayList<>() : arrList;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to the current list, which may be the caller's list from setRefreshList. A null or
	 * empty input is ignored and triggers no notify.
	 */
	public void loadMoreList(ArrayList<TechnadoptTopicModel> arrList) {
		if (arrList != null && arrList.size() != 0) {
			arrayList.addAll(arrList);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Replaces the first item whose topic id equals the given one and redraws only that row. If
	 * nothing matches, nothing changes. An item with a null id throws on equals.
	 */
	public void updateObjectByData(TechnadoptTopicModel technadoptTopicModel) {
		
		int position = -1;
		
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).getTopicId().equals(technadoptTopicModel.getTopicId())) {
				position = i;
				break;
			}
		}
		
		if (position != -1) {
			arrayList.set(position, technadoptTopicModel);
			notifyItemChanged(position);
		}
		
	}
	
	public void setAdapterListener(AdapterListener adapterListener) {
		this.adapterListener = adapterListener;
	}
	
	/**
	 * In every callback, anInt receives the holder's adapter position at the time of the tap.
	 */
	public interface AdapterListener {
		
		void onRowClicked(int anInt, TechnadoptTopicModel technadoptTopicModel);
		
		void onShareClicked(int anInt, TechnadoptTopicModel technadoptTopicModel);
		
		/**
		 * shareValue is parsed from the tapped container's view tag.
		 */
		void onShareOptionsClicked(int anInt, TechnadoptTopicModel technadoptTopicModel, int shareValue);
	}
	
	protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		@BindView(R.id.tvProductsCount)
		TextView tvProductsCount;
		@BindView(R.id.ivProduct)
		ImageView ivProduct;
		
		@BindView(R.id.ivHidden)
		ImageView ivHidden;
		@BindView(R.id.ivLocked)
		ImageView ivLocked;
		
		@BindView(com.lormetra.stemexe.R.id.tvName)
		TextView tvName;
		@BindView(R.id.tvProviderName)
		TextView tvProviderName;
		@BindView(R.id.tvSummery)
		TextView tvSummery;
		
		@BindView(R.id.llTags)
		FlexboxLayout llTags;
		
		
		//social media sharing
		@BindView(R.id.ibSocialShare)
		ImageButton ibSocialShare;
		@BindView(com.lormetra.stemexe.R.id.flFacebookCont)
		FrameLayout flFacebookCont;
		
		@BindView(com.lormetra.stemexe.R.id.flLinkedInCont)
		FrameLayout flLinkedInCont;
		@BindView(com.lormetra.stemexe.R.id.flTwitterCont)
		FrameLayout flTwitterCont;
		@BindView(com.lormetra.stemexe.R.id.flShareCont)
		FrameLayout flShareCont;
		
		public RecyclerItemViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			
			// The row and the five share controls share one onClick, which dispatches on the view
			// id.
			itemView.setOnClickListener(this);
			
			ibSocialShare.setOnClickListener(this);
			flShareCont.setOnClickListener(this);
			flFacebookCont.setOnClickListener(this);
			flLinkedInCont.setOnClickListener(this);
			flTwitterCont.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			
			// Without a listener, every tap is ignored.
			if (adapterListener == null) {
				return;
			}
			
			TechnadoptTopicModel technadoptTopicModel = (TechnadoptTopicModel) itemView.getTag();
			
			switch (v.getId()) {
				case R.id.ibSocialShare:
					// getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item has
					// no current position.
					adapterListener.onShareClicked(getAdapterPosition(), technadoptTopicModel);
					break;
				
				case com.lormetra.stemexe.R.id.flFacebookCont:
				case com.lormetra.stemexe.R.id.flLinkedInCont:
				case com.lormetra.stemexe.R.id.flTwitterCont:
				case com.lormetra.stemexe.R.id.flShareCont:
					
					Object tagObj = v.getTag();
					
					// The container's tag must hold integer text; for example, "2" gives shareType
					// 2. A missing tag or non-numeric text throws.
					int shareType = Integer.valueOf(tagObj.toString());
					adapterListener.onShareOptionsClicked(getAdapterPosition(), technadoptTopicModel, shareType);
					
					break;
				
				default:
					
					// Reached for taps on the row itself, since the share controls are handled by
					// the cases above.
					boolean isThisGroupAdmin = GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equalsIgnoreCase("admin");
					
					/*
					 * admins may open locked products, except when sharing from chat
					 * */
					
					if (technadoptTopicModel.isLocked() && (isCameForSharingProductMaterialsFromChat || !isThisGroupAdmin)) {
						return;
					}
					
					adapterListener.onRowClicked(getAdapterPosition(), technadoptTopicModel);
					
					break;
			}
			
		}
		
	}
}
