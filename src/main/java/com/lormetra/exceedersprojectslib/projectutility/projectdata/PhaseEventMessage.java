/*
 * Carries one change notice about phases. Its boolean flags ask the receiver to reload a given
 * list, and its object fields pass on the item that was deleted or expanded. Every flag starts
 * false and every object starts null, so a sender sets only what changed. A receiver must test
 * each flag and null-check each object before using it.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhaseCommunicationDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsDAO;

public class PhaseEventMessage {

    /**
     * These flags do not depend on each other; one message may set any mix of them. A false value
     * only means no reload was asked for.
     */
    private boolean isReloadPhases;
    private boolean isReloadSections;
    private boolean isReloadSectionItems;
    /**
     * This field's name starts with set, so its accessors are isSetReloadPhaseDetail and
     * setSetReloadPhaseDetail, not the pattern the other flags follow.
     */
    private boolean setReloadPhaseDetail;

    /**
     * False by default; a sender sets it to true to ask for the communication list to be reloaded.
     */
    private boolean isReloadCommunication;

    /**
     * False by default; true asks for the checklist to be reloaded.
     */
    private boolean isReloadCheckList;

    /**
     * False by default; true asks for the documents to be reloaded.
     */
    private boolean isReloadDocuments;

    // this will carry the deleted matrix
    private MatrixDAO deleted_matrix;

    // this will be TRUE if we have to reload the questions in any phases
    private boolean isReloadQuestions;

    // this will carry the expanded phase question
    private PhasesQuestionsDAO expanded_question;

    // this will be TRUE if we have to reload the matrix
    private boolean isReloadMatrix;

    // this will carry the deleted communication
    private PhaseCommunicationDAO delete_communication;

    // this will carry the expanded checklist
    private PhasesChecklistDAO expanded_checklist;


    public boolean isReloadCheckList() {
        return isReloadCheckList;
    }

    public void setReloadCheckList(boolean reloadCheckList) {
        isReloadCheckList = reloadCheckList;
    }

    /**
     * Returns null unless setExpanded_checklist was called. The setter stores the reference it is
     * given, so later changes to that object show up here.
     */
    public PhasesChecklistDAO getExpanded_checklist() {
        return expanded_checklist;
    }

    public void setExpanded_checklist(PhasesChecklistDAO expanded_checklist) {
        this.expanded_checklist = expanded_checklist;
    }

    public boolean isReloadCommunication() {
        return isReloadCommunication;
    }

    public void setReloadCommunication(boolean reloadCommunication) {
        isReloadCommunication = reloadCommunication;
    }

    /**
     * Null when the message is not about a deleted communication, so check it before use.
     */
    public PhaseCommunicationDAO getDelete_communication() {
        return delete_communication;
    }

    public void setDelete_communication(PhaseCommunicationDAO delete_communication) {
        this.delete_communication = delete_communication;
    }

    /**
     * Null when the message is not about a deleted matrix; the stored reference is the same object
     * the sender passed in.
     */
    public MatrixDAO getDeleted_matrix() {
        return deleted_matrix;
    }

    public void setDeleted_matrix(MatrixDAO deleted_matrix) {
        this.deleted_matrix = deleted_matrix;
    }

    public boolean isReloadMatrix() {
        return isReloadMatrix;
    }

    public void setReloadMatrix(boolean reloadMatrix) {
        isReloadMatrix = reloadMatrix;
    }

    public PhasesQuestionsDAO getExpanded_question() {
        return expanded_question;
    }

    public void setExpanded_question(PhasesQuestionsDAO expanded_question) {
        this.expanded_question = expanded_question;
    }

    public boolean isReloadQuestions() {
        return isReloadQuestions;
    }

    public void setReloadQuestions(boolean reloadQuestions) {
        isReloadQuestions = reloadQuestions;
    }

    public boolean isReloadDocuments() {
        return isReloadDocuments;
    }

    public void setReloadDocuments(boolean reloadDocuments) {
        isReloadDocuments = reloadDocuments;
    }

    /**
     * Reads the setReloadPhaseDetail field; the setter's doubled set prefix comes from that field
     * name.
     */
    public boolean isSetReloadPhaseDetail() {
        return setReloadPhaseDetail;
    }

    public void setSetReloadPhaseDetail(boolean setReloadPhaseDetail) {
        this.setReloadPhaseDetail = setReloadPhaseDetail;
    }

    public boolean isReloadPhases() {
        return isReloadPhases;
    }

    public void setReloadPhases(boolean reloadPhases) {
        isReloadPhases = reloadPhases;
    }

    public boolean isReloadSections() {
        return isReloadSections;
    }

    public void setReloadSections(boolean reloadSections) {
        isReloadSections = reloadSections;
    }

    public boolean isReloadSectionItems() {
        return isReloadSectionItems;
    }

    public void setReloadSectionItems(boolean reloadSectionItems) {
        isReloadSectionItems = reloadSectionItems;
    }
}
