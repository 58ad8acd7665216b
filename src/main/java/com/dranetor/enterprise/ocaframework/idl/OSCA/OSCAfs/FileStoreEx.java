package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface FileStoreEx: its operations, as a CORBA object reference.
 */
public interface FileStoreEx extends FileStoreExOperations, com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreEx, IDLEntity
{
}
