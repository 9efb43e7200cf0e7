package models;

/**
 * A set group as answered for one candidate by the candidate sets endpoint.
 */
public class CandidateSetGroup extends SetGroup {
}
