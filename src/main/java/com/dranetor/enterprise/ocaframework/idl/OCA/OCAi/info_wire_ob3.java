/*
 * Mutable data holder for the IDL struct info_wire_ob3: an int uid and two strings, set directly
 * or through the three-argument constructor.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct info_wire_ob3.
 */
public final class info_wire_ob3 implements IDLEntity
{
    public int uid;
    public String name;
    public String propBag;

    public info_wire_ob3()
    {
    }

    public info_wire_ob3(int uid, String name, String propBag)
    {
        this.uid = uid;
        this.name = name;
        this.propBag = propBag;
    }
}
