package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface DTSReplyListener: its operations, as a CORBA object reference.
 */
public interface DTSReplyListener extends DTSReplyListenerOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
