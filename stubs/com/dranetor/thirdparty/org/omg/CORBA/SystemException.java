package com.dranetor.thirdparty.org.omg.CORBA;

/**
 * Base of the exceptions that the ORB itself raises.
 */
public abstract class SystemException extends RuntimeException {
    public int minor;
    public CompletionStatus completed;

    protected SystemException(String reason, int minor, CompletionStatus completed) {
        super(reason);
        this.minor = minor;
        this.completed = completed;
    }
}
