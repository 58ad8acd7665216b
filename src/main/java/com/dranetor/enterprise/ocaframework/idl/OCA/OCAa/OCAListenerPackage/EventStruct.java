/*
 * IDL struct that declares no fields, so its instances carry no data on the wire.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerPackage;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct EventStruct.
 */
public final class EventStruct implements IDLEntity
{

    public EventStruct()
    {
    }
}
