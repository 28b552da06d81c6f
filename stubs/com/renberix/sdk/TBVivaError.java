// Stand-in for the ad network SDK: an error that a load or a play answers with.
package com.renberix.sdk;

public class TBVivaError {
    private final int code;
    private final String message;

    public TBVivaError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "TBVivaError{code=" + code + ", message=" + message + "}";
    }
}
