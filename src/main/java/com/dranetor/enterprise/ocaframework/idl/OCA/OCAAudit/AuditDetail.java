/*
 * Declares a struct with no fields, built by AuditDetailHelper.read and carried in sequences.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct AuditDetail.
 */
public final class AuditDetail implements IDLEntity
{

    public AuditDetail()
    {
    }
}
