package com.torvevia.ras21.clientsdk.corbaidl;

public abstract class BlockingDocumentConnectionRepositoryHelper {

    public static BlockingDocumentConnectionRepository narrow(Object value) { return null; } // TODO(fixed)
}
