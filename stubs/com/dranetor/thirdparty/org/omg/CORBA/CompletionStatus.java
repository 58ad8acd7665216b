package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * Whether the operation that raised a system exception had completed.
 */
public final class CompletionStatus {
    public static final int _COMPLETED_YES = 0;
    public static final int _COMPLETED_NO = 1;
    public static final int _COMPLETED_MAYBE = 2;
    public static final CompletionStatus COMPLETED_YES = new CompletionStatus(_COMPLETED_YES);
    public static final CompletionStatus COMPLETED_NO = new CompletionStatus(_COMPLETED_NO);
    public static final CompletionStatus COMPLETED_MAYBE = new CompletionStatus(_COMPLETED_MAYBE);

    private final int value_;

    private CompletionStatus(int value) {
        value_ = value;
    }

    /**
     * Unlike org.omg.CORBA.CompletionStatus, the stub has no from_int to map a value back.
     */
    public int value() {
        return value_;
    }
}
