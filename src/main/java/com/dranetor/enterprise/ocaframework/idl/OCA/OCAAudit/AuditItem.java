/*
 * Declares a struct with no fields, built by AuditItemHelper.read.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct AuditItem.
 */
public final class AuditItem implements IDLEntity
{

    public AuditItem()
    {
    }
}
