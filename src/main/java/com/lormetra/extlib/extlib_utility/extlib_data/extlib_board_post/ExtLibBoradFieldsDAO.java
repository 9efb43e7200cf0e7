package com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibResponseDAO;

/**
 * A label/value field of a board object or footer. fieldType picks the formatting (0 text,
 * 2 score, others numbers), color and backgroundColor are hex colours with or without '#', fontStyle a style name.
 */
public class ExtLibBoradFieldsDAO extends ExtLibResponseDAO {

    private String label;
    private String value;
    private String color;
    private String backgroundColor;
    private String fontStyle;
    private int fieldType;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }
}
