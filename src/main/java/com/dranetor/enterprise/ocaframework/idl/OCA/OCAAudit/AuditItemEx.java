/*
 * Declares a struct with no fields, built by AuditItemExHelper.read.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct AuditItemEx.
 */
public final class AuditItemEx implements IDLEntity
{

    public AuditItemEx()
    {
    }
}
