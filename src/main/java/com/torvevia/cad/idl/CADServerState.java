package com.torvevia.cad.idl;

import com.dranetor.thirdparty.org.omg.CORBA;
import portable.IDLEntity;

/**
 * CORBA struct of a server's state, as the holders carry it.
 */
public final class CADServerState implements CORBA.IDLEntity {
}
