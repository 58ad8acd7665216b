/*
 * BatchInChunk has no fields, so every instance carries no data.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct BatchInChunk.
 */
public final class BatchInChunk implements IDLEntity
{

    public BatchInChunk()
    {
    }
}
