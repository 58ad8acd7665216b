package com.dranetor.reports.common.progress;

/**
 * The progress of one piece of work.
 */
public interface IWorkerProgress
{
}
