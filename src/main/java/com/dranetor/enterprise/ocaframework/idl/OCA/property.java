package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct property: a named value, such as one of the properties of a session that the
 * logon service sends back.
 */
public final class property implements IDLEntity
{
    public String name;
    public String value;

    public property()
    {
    }

    public property(String name, String value)
    {
        this.name = name;
        this.value = value;
    }
}
