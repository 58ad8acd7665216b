package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface FileTransfer: its operations, as a CORBA object reference.
 */
public interface FileTransfer extends FileTransferOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
