package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface PluginDistributionEx: its operations, as a CORBA object reference.
 */
public interface PluginDistributionEx extends PluginDistributionExOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
