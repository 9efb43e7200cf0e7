/*
 * Holds one public float score, read and written directly, zero by default.
 */
package models;

public class CommentScore {
    public float score;
}
