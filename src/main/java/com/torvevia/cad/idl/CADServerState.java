package com.torvevia.cad.idl;

import com.dranetor.thirdparty.org.omg.CORBA;
import portable.IDLEntity;

/**
 * Plain stand-in for the CORBA marshalling of the CAD controller interface, which is not here: it keeps what it is given and makes up no
 * results.
 */
public final class CADServerState implements CORBA.IDLEntity {
}
