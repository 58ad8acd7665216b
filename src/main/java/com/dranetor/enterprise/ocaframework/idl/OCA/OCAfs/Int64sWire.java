/*
 * IDL struct returned by bytes, size and getLastModifiedTime; it declares no fields.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct Int64sWire.
 */
public final class Int64sWire implements IDLEntity
{

    public Int64sWire()
    {
    }
}
