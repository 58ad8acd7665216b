package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface FileSeqWriter: its operations, as a CORBA object reference.
 */
public interface FileSeqWriter extends FileSeqWriterOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
