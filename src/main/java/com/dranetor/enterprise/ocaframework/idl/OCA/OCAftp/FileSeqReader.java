package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface FileSeqReader: its operations, as a CORBA object reference.
 */
public interface FileSeqReader extends FileSeqReaderOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
