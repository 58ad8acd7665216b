/*
 * Defines an IDL struct with no fields, so each instance is an empty value.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct ChunkedPayload.
 */
public final class ChunkedPayload implements IDLEntity
{

    public ChunkedPayload()
    {
    }
}
