/*
 * Holds six candidate totals, one per bucket: all, applied, closed, hired, suggested and
 * potential. Each is a plain int with a getter and setter, with no checks and no link between
 * them. The all count is therefore not derived from the others and need not equal their sum. A
 * count that was never set reads as zero.
 */
package models;

public class CandidateCounts {

    /**
     * Declared together on one line; each field pairs with the getter and setter of the matching
     * name.
     */
    private int allCandidatesCount, appliedCandidatesCount, closedCandidatesCount, hiredCandidatesCount, suggestedCandidatesCount, potentialCandidatesCount;

    public int getClosedCandidatesCount() {
        return closedCandidatesCount;
    }

    public int getAllCandidatesCount() {
        return allCandidatesCount;
    }

    public void setAllCandidatesCount(int allCandidatesCount) {
        this.allCandidatesCount = allCandidatesCount;
    }

    public int getAppliedCandidatesCount() {
        return appliedCandidatesCount;
    }

    public void setAppliedCandidatesCount(int appliedCandidatesCount) {
        this.appliedCandidatesCount = appliedCandidatesCount;
    }

    public void setClosedCandidatesCount(int closedCandidatesCount) {
        this.closedCandidatesCount = closedCandidatesCount;
    }

    public int getHiredCandidatesCount() {
        return hiredCandidatesCount;
    }

    public void setHiredCandidatesCount(int hiredCandidatesCount) {
        this.hiredCandidatesCount = hiredCandidatesCount;
    }

    public int getSuggestedCandidatesCount() {
        return suggestedCandidatesCount;
    }

    public void setSuggestedCandidatesCount(int suggestedCandidatesCount) {
        this.suggestedCandidatesCount = suggestedCandidatesCount;
    }

    public int getPotentialCandidatesCount() {
        return potentialCandidatesCount;
    }

    public void setPotentialCandidatesCount(int potentialCandidatesCount) {
        this.potentialCandidatesCount = potentialCandidatesCount;
    }
}
