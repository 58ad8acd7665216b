/*
 * Shorter constructors give minor 0, COMPLETED_NO.
 */
package com.dranetor.thirdparty.org.omg.CORBA;

public final class INV_POLICY extends SystemException {
    public INV_POLICY() {
        this("");
    }

    public INV_POLICY(String reason) {
        this(reason, 0, CompletionStatus.COMPLETED_NO);
    }

    public INV_POLICY(String reason, int minor, CompletionStatus completed) {
        super(reason, minor, completed);
    }
}
