package com.torvevia.cad.idl;

import com.dranetor.thirdparty.org.omg.CORBA;
import portable.IDLEntity;

/**
 * CORBA interface of the CAD controller.
 */
public interface ICADController extends ICADControllerOperations, CORBA.Object, CORBA.IDLEntity {
}
