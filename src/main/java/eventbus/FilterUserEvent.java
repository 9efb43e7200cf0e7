package eventbus;

/**
 * The sort chosen on the users filter screen; a null sort type means no sorting.
 */
public class FilterUserEvent {
    private String sortType;

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
