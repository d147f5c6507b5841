/*
 * Unchecked exception that carries a status code with its message; the constants name common HTTP
 * codes, but the constructor and setter accept any int, so statusCode is not limited to them.
 */
package com.ixdatia.data.net.error;

public class RestApiErrorException extends RuntimeException {

    public final static int NOT_FOUND = 404;
    public final static int BAD_REQUEST = 400;
    public final static int UNAUTHORIZED = 401;
    public final static int UNPROCESSABLE_ENTITY = 422;
    public final static int UPGRADE_REQUIRED = 426;
    public final static int INTERNAL_SERVER_ERROR = 500;

    private int statusCode;

    public RestApiErrorException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(int code) {
        this.statusCode = code;
    }


}
