package com.torvevia.reports.sdk.task;

/**
 * Receives the result of a task when it has run, or the exception that ended it.
 */
public class ResultReceiver<T>
{
    private T result;
    private Exception exception;

    public void receiveResult(T result)
    {
        this.result = result;
    }

    public void receiveException(Exception exception)
    {
        this.exception = exception;
    }

    public T getResult()
    {
        return result;
    }

    public Exception getException()
    {
        return exception;
    }
}
