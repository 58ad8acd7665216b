/*
 * One element of a naming path: an identifier and a kind, both strings.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct NameComponent.
 */
public final class NameComponent implements IDLEntity
{
    public String id;
    public String kind;

    /**
     * Leaves both fields null; NameComponentHelper.read fills them afterwards.
     */
    public NameComponent()
    {
    }

    public NameComponent(String id, String kind)
    {
        this.id = id;
        this.kind = kind;
    }
}
