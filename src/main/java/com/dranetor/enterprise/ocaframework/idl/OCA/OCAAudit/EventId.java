/*
 * IDL struct that declares no fields, so an instance carries no data.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct EventId.
 */
public final class EventId implements IDLEntity
{

    public EventId()
    {
    }
}
