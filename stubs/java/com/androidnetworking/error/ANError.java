/* Stand-in for Fast Android Networking's error: wraps what made a request fail. */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
