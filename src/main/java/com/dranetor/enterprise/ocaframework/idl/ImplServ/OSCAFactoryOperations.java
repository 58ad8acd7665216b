/*
 * Declares the three operations that both the client stub and the servant base implement; each can
 * fail with connection_failure, which crosses the wire as a user exception.
 */
package com.dranetor.enterprise.ocaframework.idl.ImplServ;

import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failure;

/**
 * The operations of the IDL interface OSCAFactory.
 */
public interface OSCAFactoryOperations
{
    String versionInfo() throws connection_failure;

    String getVersion() throws connection_failure;

    com.dranetor.thirdparty.org.omg.CORBA.Object newService(String serviceName, String args) throws connection_failure;
}
