package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface BIPTransport: its operations, as a CORBA object reference.
 */
public interface BIPTransport extends BIPTransportOperations, Channel, IDLEntity
{
}
