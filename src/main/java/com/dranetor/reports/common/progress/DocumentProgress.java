package com.dranetor.reports.common.progress;

/**
 * The progress of a document's work.
 */
public class DocumentProgress implements IDocumentProgress
{
}
