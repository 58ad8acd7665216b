package com.dranetor.reports.common;

/**
 * Loads a document from its storage.
 */
public class DocumentLoader
{
}
