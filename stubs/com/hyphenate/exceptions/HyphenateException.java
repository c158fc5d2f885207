// Stand-in for the Hyphenate (easemob) chat SDK (a chat service): the error its account calls throw.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    /**
     * Carries no error code, unlike the SDK's exception.
     */
    public HyphenateException(String message) {
        super(message);
    }
}
