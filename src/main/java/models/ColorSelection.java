package models;

import java.util.ArrayList;

/**
 * One swatch of the tag colour picker.
 */
public class ColorSelection {

    private static final String[] TAG_COLORS = {
            "#F4D271", "#F29B7A", "#E57373", "#F06292", "#BA68C8", "#9575CD",
            "#7986CB", "#64B5F6", "#4DD0E1", "#4DB6AC", "#81C784", "#AED581",
            "#FFB74D", "#A1887F", "#90A4AE", "#BDBDBD"
    };

    private final String color;
    private boolean isChecked;

    public ColorSelection(String color, boolean isChecked) {
        this.color = color;
        this.isChecked = isChecked;
    }

    public String getColor() {
        return color;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /** The palette, with the swatch matching selectedColor (ignoring case) checked. */
    public static ArrayList<ColorSelection> prepareList(String selectedColor) {
        ArrayList<ColorSelection> list = new ArrayList<>();
        for (String color : TAG_COLORS) {
            list.add(new ColorSelection(color, color.equalsIgnoreCase(selectedColor)));
        }
        return list;
    }

    /** Checks the swatch of the given colour and unchecks all the others. */
    public static void checkSelection(String color, ArrayList<ColorSelection> colors) {
        for (ColorSelection selection : colors) {
            selection.isChecked = selection.color.equalsIgnoreCase(color);
        }
    }
}
