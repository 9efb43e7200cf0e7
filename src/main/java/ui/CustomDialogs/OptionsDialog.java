/*
 * Wraps a Dialog that lists lookup options through OptionsItemsAdapter, with a title, a loader, a
 * save button and a cancel button. The constructor runs init before the adapter exists, so init
 * attaches a null adapter, and setDataSource attaches the adapter again after filling it. An
 * adapter tap reaches onOptionDialogSelected, which stores the item and enables save. A save tap
 * reaches the DialogListener. The usual order is construct, setDataSource, setSelectedId, then
 * show.
 */
package ui.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import interfaces.DialogListener;
import interfaces.OptionDialog.OptionDialogClickListener;

import java.util.ArrayList;

import models.OptionDialogModel;
import models.OptionItem;

import ui.Adapters.popups.OptionsItemsAdapter;

import utils.SeparatorDecoration;
import utils.Util;

public class OptionsDialog implements View.OnClickListener,OptionDialogClickListener {

    /**
     * Passed through as the adapter's view type, where NORMAL_VIEW selects the single-choice row
     * layout.
     */
    public static final int NORMAL_VIEW = 1;
    public static final int MULTI_SELECTION_VIEW = 2;
    private Context context;
    private Dialog dialog;
    private ProgressBar mProgressBar;
    RecyclerView list;
    LinearLayout container;
    private TextView titleTxv;
    private OptionDialogModel optionDialogModel;


    private int MAX_HEIGHT = 400;

    private OptionsItemsAdapter adapter;
    private OptionItem mSelectedOption;

    private DialogListener mDialogListener;

    Button cancel;
    Button save;

    /**
     * calledFrom becomes the adapter's operation code and decides which element type setDataSource
     * must receive: 1, 3, 4, 5 or 6.
     */
    public OptionsDialog(Context context, int viewType,int calledFrom) {
        dialog = new Dialog(context, R.style.FullHeightDialog);
        this.context = context;

        init();
        adapter = new OptionsItemsAdapter(viewType,calledFrom);
        // With this dialog as the listener, a tap stores the selection and enables save. Replacing
        // it through setOnOptionClickListener stops both.
        adapter.setOnOptionclickListener(this);
    }

    public void init() {
        optionDialogModel = new OptionDialogModel();
        dialog.setContentView(R.layout.dialog_options);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);


        list = dialog.findViewById(R.id.options_list);
        mProgressBar = dialog.findViewById(R.id.pb_loading_options);
        container = dialog.findViewById(R.id.container);
        list.setHasFixedSize(true);
        titleTxv = dialog.findViewById(R.id.title);
        cancel = dialog.findViewById(R.id.cancel);
        save =dialog.findViewById(R.id.btn_save);
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(context);
        list.setLayoutManager(verticalLayoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        SeparatorDecoration decoration = new SeparatorDecoration(context, ContextCompat.getColor(context, R.color.comment_seprator), 0.8f);
        list.addItemDecoration(decoration);
        list.setAdapter(adapter);
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // Fixes the list at 200 dp, converted to pixels.
        params.height = Util.pxFromDp(200);
        list.setLayoutParams(params);

        // This replaces the listener set above, so cancel only dismisses and never calls
        // onNegativeClicked.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }

    public void dismiss(){
        dialog.dismiss();
    }


    public void setOnOptionClickListener(OptionDialogClickListener clickListener){
        adapter.setOnOptionclickListener(clickListener);
    }
    /**
     * Set this before setDataSource, whose refresh redraws the rows with the new gravity.
     */
    public void setTextGravity(int gravity){
        adapter.setGravity(gravity);
    }

    /**
     * Re-attaching is needed because init attached the adapter while it was still null.
     */
    public void setDataSource(ArrayList<?> model){
        adapter.setDataSource(model);
        list.setAdapter(adapter);
    }

    /**
     * The row with this id is checked when bound. With string data, id 1 is the first string.
     */
    public  void setSelectedId(int id){
        adapter.setDefaultId(id);
    }


    private void daynamicHieght(){
        ViewGroup.LayoutParams params = list.getLayoutParams();
        ViewTreeObserver vto = list.getViewTreeObserver();
        if (vto.isAlive())
          vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout(){
                    list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (list.getHeight() > Util.pxFromDp(250)){
                        ViewGroup.LayoutParams params = list.getLayoutParams();
                        params.height = Util.pxFromDp(250);
                        list.setLayoutParams(params);
                    }
                }
            });

    }


    public void showLoader() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleTxv.setText(title);
    }

    public void show() {
        dialog.show();
    }

    public void setDialogListener(DialogListener dialogClickListener){
        this.mDialogListener = dialogClickListener;
    }

    /**
     * Save is disabled whether or not it is shown, so it stays off until an option is selected.
     */
    public void showSaveButton(boolean iShown){
        if (iShown)
        save.setVisibility(View.VISIBLE);
        else
        save.setVisibility(View.GONE);

        save.setEnabled(false);

    }

    @Override
    public void onClick(View view) {
        // Only save reaches this method, because cancel's listener is replaced in init. Without a
        // DialogListener, save does nothing.
        if (mDialogListener != null){
            if (view.getId()==R.id.cancel)
                mDialogListener.onNegativeClicked();
            else if (view.getId()==R.id.btn_save)
                mDialogListener.onPositiveClicked();
        }

    }

    @Override
    public void onOptionDialogClicked(int opertaion, int position, Object value) {

    }

    @Override
    public void onOptionDialogSelected(int operation, boolean isSelected, OptionItem optionItem) {
      // The item is stored even when isSelected is false, and the save button's state follows the
      // flag.
      mSelectedOption = optionItem;
      if (isSelected)
          save.setEnabled(true);
      else
          save.setEnabled(false);
    }

    /**
     * Returns null until an option is tapped or set.
     */
    public OptionItem getmSelectedOption() {
        return mSelectedOption;
    }

    public void setmSelectedOption(OptionItem mSelectedOption) {
        this.mSelectedOption = mSelectedOption;
    }
}
