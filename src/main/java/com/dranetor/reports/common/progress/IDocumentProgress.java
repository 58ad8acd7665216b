package com.dranetor.reports.common.progress;

/**
 * The progress of a document's work.
 */
public interface IDocumentProgress
{
}
