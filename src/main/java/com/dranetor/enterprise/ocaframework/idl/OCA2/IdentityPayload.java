/*
 * Defines an IDL struct with no fields; every instance is an empty value.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct IdentityPayload.
 */
public final class IdentityPayload implements IDLEntity
{

    public IdentityPayload()
    {
    }
}
