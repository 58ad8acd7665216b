package com.dranetor.thirdparty.org.omg.CORBA;

public final class UNKNOWN extends SystemException {
    public UNKNOWN() {
        this("");
    }

    public UNKNOWN(String reason) {
        this(reason, 0, CompletionStatus.COMPLETED_NO);
    }

    public UNKNOWN(String reason, int minor, CompletionStatus completed) {
        super(reason, minor, completed);
    }
}
