package ui.CustomViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The module's text view; fonts come from the fontPath attribute through Calligraphy.
 */
public class CustomTextview extends AppCompatTextView {

    public CustomTextview(Context context) {
        super(context);
    }

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colour of the label text. */
    public void setLableColor(int color) {
        setTextColor(color);
    }
}
