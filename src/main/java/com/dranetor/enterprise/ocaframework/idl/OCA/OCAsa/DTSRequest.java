package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface DTSRequest: its operations, as a CORBA object reference.
 */
public interface DTSRequest extends DTSRequestOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
