package models;

import java.util.List;

/**
 * One row of an options dialog: an id, its text and, for iconed dialogs, the icon shown when the
 * row is unchecked and when it is checked.
 */
public class OptionItem {
    private final int id;
    private final String item;
    private int icon;
    private int checkedIcon;
    private boolean checked;

    public OptionItem(int id, String item) {
        this.id = id;
        this.item = item;
    }

    public OptionItem(int id, String item, int icon, int checkedIcon) {
        this(id, item);
        this.icon = icon;
        this.checkedIcon = checkedIcon;
    }

    public int getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public int getIcon() {
        return icon;
    }

    public int getCheckedIcon() {
        return checkedIcon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Single choice: checks (or unchecks) this row and unchecks every other row of options.
     */
    public void setChecked(boolean checked, int position, List<OptionItem> options) {
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                if (i != position && options.get(i) != null) {
                    options.get(i).checked = false;
                }
            }
        }
        this.checked = checked;
    }
}
