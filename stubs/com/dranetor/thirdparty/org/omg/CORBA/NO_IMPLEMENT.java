/*
 * Shorter constructors give minor 0, COMPLETED_NO.
 */
package com.dranetor.thirdparty.org.omg.CORBA;

public final class NO_IMPLEMENT extends SystemException {
    public NO_IMPLEMENT() {
        this("");
    }

    public NO_IMPLEMENT(String reason) {
        this(reason, 0, CompletionStatus.COMPLETED_NO);
    }

    public NO_IMPLEMENT(String reason, int minor, CompletionStatus completed) {
        super(reason, minor, completed);
    }
}
