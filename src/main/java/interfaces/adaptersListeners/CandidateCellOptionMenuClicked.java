/*
 * Declares eleven callbacks, each taking a VacancyCandidate and its int position, one per
 * candidate action such as rating, hiring, handshake, commenting, shortlisting or disqualifying.
 */
package interfaces.adaptersListeners;

import models.VacanciesModels.VacancyCandidate;

public interface CandidateCellOptionMenuClicked {

    void onRateClicked(VacancyCandidate candidate, int position);

    void onHiredClicked(VacancyCandidate candidate, int position);

    void onHandShakeClicked(VacancyCandidate candidate, int position);

    void onRevokeHandShakeClicked(VacancyCandidate candidate, int position);

    /**
     * Separate from onCandidateDisengage with the same parameters, so implementers must handle
     * both.
     */
    void onDisengage(VacancyCandidate candidate, int position);

    void onReopenClicked(VacancyCandidate candidate, int position);

    void onCommentClicked(VacancyCandidate candidate, int position);

    void onBackToSuggestedClicked(VacancyCandidate candidate, int position);

    void onShortListClicked(VacancyCandidate candidate, int position);

    void onDisqualifyClicked(VacancyCandidate candidate, int position);

    void onCandidateDisengage(VacancyCandidate candidate, int position);
}
