package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface FileStoreEx3: its operations, as a CORBA object reference.
 */
public interface FileStoreEx3 extends FileStoreEx3Operations, FileStoreEx2, com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreEx3, IDLEntity
{
}
