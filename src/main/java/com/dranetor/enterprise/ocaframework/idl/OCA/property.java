package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct property.
 */
public final class property implements IDLEntity
{

    public property()
    {
    }
}
