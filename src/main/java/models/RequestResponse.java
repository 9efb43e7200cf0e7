package models;

/**
 * Answer of a create request: the id of the new record.
 */
public class RequestResponse {
    private int id;
    private String message;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
