package com.torvevia.cad.idl;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * CORBA helper of a CADServerState sequence.
 */
public abstract class CADServerStatesHelper {

    public static Object read(InputStream inputStream) { return null; } // TODO(?)

    public static Object type() { return null; } // TODO(?)

    public static Object write(OutputStream outputStream, CADServerState[] cADServerStates) { return null; } // TODO(?)
}
