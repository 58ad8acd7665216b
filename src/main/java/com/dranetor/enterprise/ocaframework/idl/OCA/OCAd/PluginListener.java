package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface PluginListener: its operations, as a CORBA object reference.
 */
public interface PluginListener extends PluginListenerOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
