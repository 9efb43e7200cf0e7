/*
 * Names the HTTP status codes 200, 400 and 401 as integer constants.
 */
package constants;

public class ResponseCode {

    public static final int SUCCESS = 200;
    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHRIZED = 401;
}
