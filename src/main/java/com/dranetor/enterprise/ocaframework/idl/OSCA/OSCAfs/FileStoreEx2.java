package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface FileStoreEx2: its operations, as a CORBA object reference.
 */
public interface FileStoreEx2 extends FileStoreEx2Operations, FileStoreEx, com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreEx2, IDLEntity
{
}
