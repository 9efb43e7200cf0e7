/*
 * Binds the views of a ScoreCardDetailsFragment's layout to the fragment's fields and later clears
 * them. The constructor looks up each view by its ID inside the given source view and assigns it
 * to the matching field. unbind drops the held fragment and sets every one of those fields back to
 * null. The two lists must stay in step: a field bound in the constructor but not nulled in unbind
 * keeps its view reachable after unbinding.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ScoreCardDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; a null value afterwards marks the bindings as
   * already cleared.
   */
  private ScoreCardDetailsFragment target;

  /**
   * source must be the root of an inflated layout that contains every ID below. For each lookup,
   * the ID, the quoted field name used when the lookup fails, and the expected class must agree
   * with both the layout and the fragment's declared field type.
   */
  public ScoreCardDetailsFragment_ViewBinding(ScoreCardDetailsFragment target, View source) {
    this.target = target;

    target.boardOwnerImageView = Utils.findRequiredViewAsType(source, R.id.board_owner_image_view, "field 'boardOwnerImageView'", ImageView.class);
    target.btnHierarchy = Utils.findRequiredViewAsType(source, R.id.btnHierarchy, "field 'btnHierarchy'", ImageView.class);
    target.boardOwnerTextView = Utils.findRequiredViewAsType(source, R.id.board_owner_text_view, "field 'boardOwnerTextView'", TextView.class);
    target.scoreValueTextView = Utils.findRequiredViewAsType(source, R.id.score_value_text_view, "field 'scoreValueTextView'", TextView.class);
    target.scoreCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.score_card_recycler_view, "field 'scoreCardRecyclerView'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.addBoardLinearLayout = Utils.findRequiredViewAsType(source, R.id.add_board_button_container, "field 'addBoardLinearLayout'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.add_board_button = Utils.findRequiredViewAsType(source, R.id.add_board_button, "field 'add_board_button'", AppCompatButton.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.boardStructureContainer = Utils.findRequiredViewAsType(source, R.id.board_structure_container, "field 'boardStructureContainer'", FrameLayout.class);
    target.boardStructureView = Utils.findRequiredViewAsType(source, R.id.board_structure_view, "field 'boardStructureView'", ImageButton.class);
    target.userAvatarInitials = Utils.findRequiredViewAsType(source, R.id.text_view_avatar, "field 'userAvatarInitials'", TextView.class);
    target.mineHeaderContiner = Utils.findRequiredViewAsType(source, R.id.mineHeaderContiner, "field 'mineHeaderContiner'", LinearLayout.class);
    // layoutSearch is looked up without a type, so it is bound as a plain View.
    target.layoutSearch = Utils.findRequiredView(source, R.id.layoutSearch, "field 'layoutSearch'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.ibClear = Utils.findRequiredViewAsType(source, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layoutFilter, "field 'layoutFilter'", FrameLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FragmentContainerView.class);
  }

  @Override
  public void unbind() {
    ScoreCardDetailsFragment target = this.target;
    // A second call throws instead of nulling the fields again, because target was already cleared
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the following lines write through the local copy.
    this.target = null;

    // Setting each field to null releases the fragment's references to views of this layout, which
    // the fragment must not touch after this call.
    target.boardOwnerImageView = null;
    target.btnHierarchy = null;
    target.boardOwnerTextView = null;
    target.scoreValueTextView = null;
    target.scoreCardRecyclerView = null;
    target.pbLoadMore = null;
    target.llEmptyView = null;
    target.addBoardLinearLayout = null;
    target.ivEmpty = null;
    target.add_board_button = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.boardStructureContainer = null;
    target.boardStructureView = null;
    target.userAvatarInitials = null;
    target.mineHeaderContiner = null;
    target.layoutSearch = null;
    target.etSearch = null;
    target.ibClear = null;
    target.layoutFilter = null;
    target.contentContainer = null;
    target.fragmentContainer = null;
  }
}
