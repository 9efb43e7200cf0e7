/*
 * Declares one no-argument callback to reload view data.
 */
package interfaces;

public interface InterviewsListener {

    void reloadViewsData();
}
