package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface FileStore: its operations, as a CORBA object reference.
 */
public interface FileStore extends FileStoreOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
