package com.dranetor.reports.common;

/**
 * A document: the storage it is read from and saved to, and its subdocuments.
 */
public class Document
{
}
