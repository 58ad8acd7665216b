package com.dranetor.reports.common.progress;

/**
 * The progress of a task of a document.
 */
public class TaskProgress implements IWorkerProgress
{
}
