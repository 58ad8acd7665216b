/*
 * Represents the IDL struct ObjectID_Ex as a value object that carries no fields.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct ObjectID_Ex.
 */
public final class ObjectID_Ex implements IDLEntity
{

    public ObjectID_Ex()
    {
    }
}
