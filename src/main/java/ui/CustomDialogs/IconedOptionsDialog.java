/*
 * Builds a centred dialog that lists three fixed roles through IconedOptionsAdapter, each with an
 * id, a label, a plain icon and a selected icon. The constructor creates the Dialog and calls
 * init, which inflates the layout, configures the list and creates the adapter with this object as
 * its listener. setTitle, setCheckedItem and setOnOptionClickListener all rely on the views and
 * adapter that init sets up. This class's own option callbacks are empty, so selections only
 * matter when another listener is given.
 */
package ui.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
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

import ui.Adapters.Settings.IconedOptionsAdapter;

import utils.SeparatorDecoration;

public class IconedOptionsDialog implements OptionDialogClickListener {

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

    private OptionItem mSelectedOption;
    private IconedOptionsAdapter adapter;

    private DialogListener mDialogListener;

    Button cancel;
    Button save;

    public IconedOptionsDialog(Context context) {
        // The dialog must exist before init, which inflates its layout and looks up its views.
        dialog = new Dialog(context, R.style.FullHeightDialog);
        this.context = context;

        init();

    }

    public void init() {
        optionDialogModel = new OptionDialogModel();
        dialog.setContentView(R.layout.icon_dialog_options);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Window window = dialog.getWindow();
        // Wrap-content size with centre gravity keeps the window as small as its content, placed
        // in the middle of the screen.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);


        list = dialog.findViewById(R.id.options_list);
        mProgressBar = dialog.findViewById(R.id.pb_loading_options);
        container = dialog.findViewById(R.id.container);
        list.setHasFixedSize(true);
        titleTxv = dialog.findViewById(R.id.title);
        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(context);
        list.setLayoutManager(verticalLayoutManager);
        list.setItemAnimator(new DefaultItemAnimator());
        SeparatorDecoration decoration = new SeparatorDecoration(context, ContextCompat.getColor(context, R.color.comment_seprator), 0.5f);
        list.addItemDecoration(decoration);
        adapter = new IconedOptionsAdapter(context,generateOptions(),this);
        list.setAdapter(adapter);
        ViewGroup.LayoutParams params = list.getLayoutParams();
        list.setLayoutParams(params);
    }

    private ArrayList<OptionItem> generateOptions(){
        ArrayList<OptionItem> options = new ArrayList<>();

        // setCheckedItem matches against ids 1 to 3. For example, setCheckedItem(2) checks
        // Recruiter.
        options.add(new OptionItem(1,"Admin",R.drawable.ic_admin,R.drawable.ic_admin_selected));
        options.add(new OptionItem(2,"Recruiter",R.drawable.ic_recuriter,R.drawable.ic_recuriter_selected));
        options.add(new OptionItem(3,"Interviewer",R.drawable.ic_interviewer,R.drawable.ic_interviewer_selected));

        return options;
    }
    public void setCheckedItem(int id){
        // Scans every option and refreshes the list after each match. An id that no option has
        // changes nothing.
        for (int i=0 ; i<adapter.getOptions().size();i++){
            if(adapter.getOptions().get(i).getId() == id){
                adapter.getOptions().get(i).setChecked(true,i,adapter.getOptions());
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void dismiss(){
        dialog.dismiss();
    }


    /**
     * Hands the listener to the adapter in place of this dialog.
     */
    public void setOnOptionClickListener(OptionDialogClickListener clickListener){
        adapter.setOnOptionclickListener(clickListener);
    }

    public void setTitle(String title) {
        titleTxv.setText(title);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onOptionDialogClicked(int operation, int position, Object value) {

    }

    @Override
    public void onOptionDialogSelected(int opertaion, boolean isSelected, OptionItem optionItem) {

    }


}
