package eventbus;

/**
 * Asks candidate lists to reload. type is the candidate list type (0 when not set).
 */
public class ReloadCandidate {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
