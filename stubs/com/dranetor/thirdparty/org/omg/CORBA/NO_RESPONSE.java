/*
 * Shorter constructors give minor 0, COMPLETED_NO.
 */
package com.dranetor.thirdparty.org.omg.CORBA;

public final class NO_RESPONSE extends SystemException {
    public NO_RESPONSE() {
        this("");
    }

    public NO_RESPONSE(String reason) {
        this(reason, 0, CompletionStatus.COMPLETED_NO);
    }

    public NO_RESPONSE(String reason, int minor, CompletionStatus completed) {
        super(reason, minor, completed);
    }
}
