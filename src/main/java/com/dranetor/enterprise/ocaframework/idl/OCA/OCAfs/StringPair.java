/*
 * IDL struct from the OCAfs module with no fields and only a no-argument constructor.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct StringPair.
 */
public final class StringPair implements IDLEntity
{

    public StringPair()
    {
    }
}
