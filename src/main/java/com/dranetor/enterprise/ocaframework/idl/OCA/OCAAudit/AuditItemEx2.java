/*
 * Declares a struct with no fields, built by AuditItemEx2Helper.read.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct AuditItemEx2.
 */
public final class AuditItemEx2 implements IDLEntity
{

    public AuditItemEx2()
    {
    }
}
