/*
 * Stand-in for the sign-in/sharing SDK's error (com.umeng.socialize.exception.SocializeException),
 * which no registry serves.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
