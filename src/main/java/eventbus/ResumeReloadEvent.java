/*
 * Holds two counts, tags and comments, each defaulting to zero and set or read through plain
 * getters and setters.
 */
package eventbus;

public class ResumeReloadEvent {
    private int tagsCount;
    private int commentCount;

    public int getTagsCount() {
        return tagsCount;
    }

    public void setTagsCount(int tagsCount) {
        this.tagsCount = tagsCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
