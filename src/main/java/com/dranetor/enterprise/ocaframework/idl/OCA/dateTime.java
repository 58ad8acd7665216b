/*
 * A struct type declared with no fields, so every instance carries the same, empty content.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct dateTime.
 */
public final class dateTime implements IDLEntity
{

    public dateTime()
    {
    }
}
