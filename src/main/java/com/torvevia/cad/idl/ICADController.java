package com.torvevia.cad.idl;

/**
 * CORBA interface of the CAD controller.
 */
public interface ICADController extends ICADControllerOperations, com.dranetor.thirdparty.org.omg.CORBA.Object,
        com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity
{
}
