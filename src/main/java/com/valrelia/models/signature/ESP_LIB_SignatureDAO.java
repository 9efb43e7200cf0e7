/*
 * Holds a signature's type, signatory name, font family and attached file as a serializable bean
 * with direct accessors.
 */
package com.valrelia.models.signature;

import java.io.Serializable;

/**
 * A criterion signature: drawn (file) or typed (name and font).
 */
public class ESP_LIB_SignatureDAO implements Serializable {
    /**
     * A plain String with no allowed values enforced here; whether signatoryName and fontFamily or
     * file get filled depends on the code that sets type.
     */
    private String type;
    private String signatoryName;
    private String fontFamily;
    /**
     * Serializing the signature also writes this file object, so it must be Serializable or
     * writing fails.
     */
    private com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO file;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSignatoryName() {
        return signatoryName;
    }

    public void setSignatoryName(String signatoryName) {
        this.signatoryName = signatoryName;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO getFile() {
        return file;
    }

    public void setFile(com.valrelia.models.form.ESP_LIB_DyanmicFormSectionFieldDetailsDAO file) {
        this.file = file;
    }

}
