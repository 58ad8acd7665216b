package com.dranetor.reports.common;

/**
 * A command of the engine: a change made to a document, which the document's commands are run
 * as.
 */
public abstract class Command
{
}
