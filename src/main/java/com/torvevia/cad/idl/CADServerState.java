package com.torvevia.cad.idl;

/**
 * IDL struct CADServerState of the CAD controller; no caller reads a member of it.
 */
public final class CADServerState implements com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity
{
    public CADServerState()
    {
    }
}
