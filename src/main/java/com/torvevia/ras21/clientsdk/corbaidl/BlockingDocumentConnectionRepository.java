package com.torvevia.ras21.clientsdk.corbaidl;

import com.dranetor.thirdparty.org.omg.CORBA;

public interface BlockingDocumentConnectionRepository extends BlockingDocumentConnectionRepositoryOperations, CORBA.Object {
}
