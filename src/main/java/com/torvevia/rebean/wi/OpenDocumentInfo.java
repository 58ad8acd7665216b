/*
 * Reports an error code and a message for a document open.
 */
package com.torvevia.rebean.wi;

public interface OpenDocumentInfo
{
    int getErrorCode();

    String getMessage();
}
