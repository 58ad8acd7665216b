/*
 * Defines an IDL struct with no fields, so its instances hold no data.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct EncodedRequest.
 */
public final class EncodedRequest implements IDLEntity
{

    public EncodedRequest()
    {
    }
}
