/*
 * Defines an IDL struct type with no fields, so its instances carry no data of their own.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct nameValuePair.
 */
public final class nameValuePair implements IDLEntity
{

    public nameValuePair()
    {
    }
}
