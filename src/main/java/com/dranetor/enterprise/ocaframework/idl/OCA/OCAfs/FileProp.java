/*
 * Holds a value of an IDL struct that has no fields, so every instance is built empty.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct FileProp.
 */
public final class FileProp implements IDLEntity
{

    public FileProp()
    {
    }
}
