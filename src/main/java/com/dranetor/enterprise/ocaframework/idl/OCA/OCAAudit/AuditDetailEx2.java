/*
 * Declares a struct with no fields, built by AuditDetailEx2Helper.read and carried in sequences.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct AuditDetailEx2.
 */
public final class AuditDetailEx2 implements IDLEntity
{

    public AuditDetailEx2()
    {
    }
}
