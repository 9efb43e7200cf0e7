package com.valrelia.models.signature;

import java.io.Serializable;

/**
 * A font offered for typed signatures: its title, the raw font resource (fontStyle, 1122 = default typeface) and the name sent as the signature's fontFamily.
 */
public class ESP_LIB_StylesDAO implements Serializable {
    private String signatureTitle;
    private int fontStyle;
    private String fontFamily;

    public String getSignatureTitle() {
        return signatureTitle;
    }

    public void setSignatureTitle(String signatureTitle) {
        this.signatureTitle = signatureTitle;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

}
