/*
 * Declares no operations; BlockingDocumentConnectionRepository extends it together with CORBA's
 * Object.
 */
package com.torvevia.ras21.clientsdk.corbaidl;

public interface BlockingDocumentConnectionRepositoryOperations {
}
