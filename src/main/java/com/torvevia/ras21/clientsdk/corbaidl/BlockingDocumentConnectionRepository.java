package com.torvevia.ras21.clientsdk.corbaidl;

/**
 * CORBA interface of the report application server's document connection repository.
 */
public interface BlockingDocumentConnectionRepository extends BlockingDocumentConnectionRepositoryOperations,
        com.dranetor.thirdparty.org.omg.CORBA.Object {
}
