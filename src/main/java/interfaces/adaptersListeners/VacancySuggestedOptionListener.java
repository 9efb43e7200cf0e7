/*
 * Declares three callbacks, disqualify, hire and shortlist, each taking a position and an id.
 */
package interfaces.adaptersListeners;

public interface VacancySuggestedOptionListener {
    void onDisquailyClick(int position, int id);

    void onHireClick(int position, int id);

    void onShortListClick(int position, int id);
}
