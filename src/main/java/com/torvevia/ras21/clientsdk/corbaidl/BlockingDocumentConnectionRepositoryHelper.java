package com.torvevia.ras21.clientsdk.corbaidl;

/**
 * Plain stand-in for the report application server client layer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public abstract class BlockingDocumentConnectionRepositoryHelper {

    public static BlockingDocumentConnectionRepository narrow(Object value) { return null; }
}
