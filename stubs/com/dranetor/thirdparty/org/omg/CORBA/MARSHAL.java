/*
 * Shorter constructors give minor 0, COMPLETED_NO.
 */
package com.dranetor.thirdparty.org.omg.CORBA;

public final class MARSHAL extends SystemException {
    public MARSHAL() {
        this("");
    }

    public MARSHAL(String reason) {
        this(reason, 0, CompletionStatus.COMPLETED_NO);
    }

    public MARSHAL(String reason, int minor, CompletionStatus completed) {
        super(reason, minor, completed);
    }
}
