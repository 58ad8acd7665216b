/*
 * Shorter constructors give minor 0, COMPLETED_NO.
 */
package com.dranetor.thirdparty.org.omg.CORBA;

public final class BAD_OPERATION extends SystemException {
    public BAD_OPERATION() {
        this("");
    }

    public BAD_OPERATION(String reason) {
        this(reason, 0, CompletionStatus.COMPLETED_NO);
    }

    public BAD_OPERATION(String reason, int minor, CompletionStatus completed) {
        super(reason, minor, completed);
    }
}
