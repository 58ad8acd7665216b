/*
 * IDL struct that declares no fields, so it carries no data on the wire.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct AuditeeInfo.
 */
public final class AuditeeInfo implements IDLEntity
{

    public AuditeeInfo()
    {
    }
}
