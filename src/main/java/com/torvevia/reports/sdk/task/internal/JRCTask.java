package com.torvevia.reports.sdk.task.internal;

/**
 * A unit of work of a document: running it hands its result, or the exception that ended it, to
 * its result receiver.
 */
public abstract class JRCTask<T>
{
    public abstract void run();
}
