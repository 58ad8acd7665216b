package com.dranetor.sdk.exception;

/**
 * The unchecked exceptions of the enterprise SDK.
 */
public class SDKRuntimeException extends RuntimeException
{
    public SDKRuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * A failure that the SDK does not expect, such as a resource of its own that cannot be read.
     */
    public static class Unexpected extends SDKRuntimeException
    {
        public Unexpected(Throwable cause)
        {
            super("Unexpected error: " + cause, cause);
        }
    }
}
