package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface DTSInformation: its operations, as a CORBA object reference.
 */
public interface DTSInformation extends DTSInformationOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
