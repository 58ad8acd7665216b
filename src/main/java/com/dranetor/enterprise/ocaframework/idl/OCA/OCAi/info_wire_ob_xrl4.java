/*
 * Represents the IDL struct info_wire_ob_xrl4 as an empty value object with no fields.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct info_wire_ob_xrl4.
 */
public final class info_wire_ob_xrl4 implements IDLEntity
{

    public info_wire_ob_xrl4()
    {
    }
}
