/*
 * Holds one binding of a naming context: the name path it is bound under and the kind of target it
 * leads to.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct Binding.
 */
public final class Binding implements IDLEntity
{
    public NameComponent[] binding_name;
    /**
     * Tells whether the name leads to a plain object or to a nested context.
     */
    public BindingType binding_type;

    public Binding()
    {
    }

    public Binding(NameComponent[] binding_name, BindingType binding_type)
    {
        this.binding_name = binding_name;
        this.binding_type = binding_type;
    }
}
