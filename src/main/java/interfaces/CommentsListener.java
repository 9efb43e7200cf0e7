/*
 * Declares one no-argument callback to reload comments.
 */
package interfaces;

public interface CommentsListener {
    void reloadComments();
}
