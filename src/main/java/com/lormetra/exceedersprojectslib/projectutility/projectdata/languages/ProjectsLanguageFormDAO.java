/*
 * Describes one label entry: a group id, a keyword, two label value strings, and the module, form
 * type and form section it belongs to. ProjectsResponseLanguageFormDAO returns a list of these.
 * Each accessor stores or returns its field unchanged, with no validation, so strings stay null
 * and the id stays 0 until set.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.languages;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

public class ProjectsLanguageFormDAO extends ResponseDAO {

    public static String BUNDLE_KEY = "ProjectsLanguageFormDAO";

    private int labelGroupId;

    private String labelKeyword;

    /**
     * Two separate value fields are kept for the same keyword, one per suffix. Neither falls back
     * to the other when null.
     */
    private String labelValueEn;

    private String labelValueAr;

    /**
     * Module, formType and formSection are independent strings, and nothing in this class ties
     * them together or checks them.
     */
    private String module;

    private String formType;

    private String formSection;

    public int getLabelGroupId() {
        return labelGroupId;
    }

    public void setLabelGroupId(int labelGroupId) {
        this.labelGroupId = labelGroupId;
    }

    public String getLabelKeyword() {
        return labelKeyword;
    }

    public void setLabelKeyword(String labelKeyword) {
        this.labelKeyword = labelKeyword;
    }

    public String getLabelValueEn() {
        return labelValueEn;
    }

    public void setLabelValueEn(String labelValueEn) {
        this.labelValueEn = labelValueEn;
    }

    public String getLabelValueAr() {
        return labelValueAr;
    }

    public void setLabelValueAr(String labelValueAr) {
        this.labelValueAr = labelValueAr;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getFormSection() {
        return formSection;
    }

    public void setFormSection(String formSection) {
        this.formSection = formSection;
    }
}
