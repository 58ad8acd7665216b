package com.dranetor.undomanager;

/**
 * This exception is thrown if one or more listeners throws a exception
 * during the firing of the pUU related events.
 *  
 */
public class UndoManagerListenerException extends RuntimeException
{
    public UndoManagerListenerException(final Throwable cause)
    {
        // Wraps any Throwable, Errors included; undoToImpl rethrows it without restoring the
        // stacks.
        super(cause);
    }
}
