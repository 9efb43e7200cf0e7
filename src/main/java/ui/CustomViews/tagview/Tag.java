package ui.CustomViews.tagview;

/**
 * One tag of a TagView: its text and colours. Colours are colour values, not resource ids.
 */
public class Tag {
    public String text;
    public int tagTextColor;
    public float tagTextSize = 13f;
    public int layoutColor;
    public int layoutColorPress;
    public int layoutBorderColor;
    public float layoutBorderSize = 1f;
    public float radius;

    public Tag(String text) {
        this.text = text;
    }
}
