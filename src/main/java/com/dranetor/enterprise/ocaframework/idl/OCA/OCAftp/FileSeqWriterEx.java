package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface FileSeqWriterEx: its operations, as a CORBA object reference.
 */
public interface FileSeqWriterEx extends FileSeqWriterExOperations, FileSeqWriter, IDLEntity
{
}
