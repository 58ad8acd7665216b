/*
 * Shorter constructors give minor 0, COMPLETED_NO.
 */
package com.dranetor.thirdparty.org.omg.CORBA;

public final class BAD_PARAM extends SystemException {
    public BAD_PARAM() {
        this("");
    }

    public BAD_PARAM(String reason) {
        this(reason, 0, CompletionStatus.COMPLETED_NO);
    }

    public BAD_PARAM(String reason, int minor, CompletionStatus completed) {
        super(reason, minor, completed);
    }
}
