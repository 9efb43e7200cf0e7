package com.valrelia.models.signature;

import java.io.Serializable;

/**
 * A font offered for typed signatures.
 */
public class ESP_LIB_StylesDAO implements Serializable {
    private String fontName;
    private String fontFamily;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

}
