/*
 * Feeds a list of Lookup items to a spinner and shows each item's name in a freshly inflated text
 * row, with an optional custom color and size. When showHint is on, position 0 acts as a
 * placeholder: isEnabled disables it, and the drop-down paints it gray while the other rows get
 * the custom color or black. getItemPosition maps a Lookup value back to a list index, for example
 * to preselect an item.
 */
package ui.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.higher.vacancies.R;

import java.util.ArrayList;

import managers.FontManager;

import models.Lookup;

import ui.CustomViews.CustomTextview;

public class SpinnerCustomAdapter extends BaseAdapter {

    private ArrayList<Lookup> objects;
    private LayoutInflater inflater;
    private Context context;

    /**
     * -1 means unset for both fields, and getView applies a color or size only when it differs
     * from -1. Color.WHITE has the int value -1, so passing it counts as unset.
     */
    private int textColor = -1;
    private int textSize = -1;
    private boolean showHint = false;

    public SpinnerCustomAdapter(Context context, ArrayList<Lookup> objects) {
        this.objects = objects;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Lookup getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell items apart; callers use the position or
        // getItem.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // With the hint on, only position 0 is disabled. With it off, every row is enabled.
        return !showHint || position != 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's default drop-down view calls getView, so drop-down rows get the same
        // inflation, size and font. Recoloring happens only when the hint is on; otherwise the
        // colors from getView stand.
        View view = super.getDropDownView(position, convertView, parent);
        TextView tv = view.findViewById(R.id.tv_option);
        if (showHint) {
            if (position == 0) {
                // Set the hint text color gray
                tv.setTextColor(ContextCompat.getColor(context,R.color.CAAADB8));
            } else {
                // This checks != -1 as getView does. An ARGB color with alpha 0x80 or
                // higher is negative as an int, so it must not be tested with > 0.
                if (textColor != -1) {
                    tv.setTextColor(textColor);
                } else {
                    tv.setTextColor(Color.BLACK);
                }

            }
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // convertView is not reused, so each call builds a new row.
        view = inflater.inflate(R.layout.text_spinner_item, parent, false);
        CustomTextview tv = view.findViewById(R.id.tv_option);
        if (textColor != -1) {
            tv.setTextColor(textColor);
        }

        // The bold font is applied only together with a custom size.
        if (textSize != -1) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            FontManager.applyFont(tv, context.getString(R.string.sf_bold));
        }

        tv.setText(objects.get(position).getName());

        return view;
    }

    /**
     * A linear search for the first Lookup whose value equals id. If none matches, it returns 0,
     * the same result as a match in the first row, so with the hint on a missing id selects the
     * hint. For values [5, 7, 9], id 7 gives 1 and id 4 gives 0.
     */
    public int getItemPosition(int id) {
        int index = 0;
        for (int i = 0; i < objects.size(); i++) {
            if (id == objects.get(i).getValue()) {
                index = i;
                break;
            }
        }
        return index;
    }
}
