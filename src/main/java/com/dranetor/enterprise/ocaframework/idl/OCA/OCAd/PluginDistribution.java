package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface PluginDistribution: its operations, as a CORBA object reference.
 */
public interface PluginDistribution extends PluginDistributionOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
