package com.torvevia.cad.idl;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * CORBA helper of ICADController.
 */
public abstract class ICADControllerHelper {

    public static ICADController narrow(Object value) { return null; } // TODO(decl)

    public static Object read(InputStream inputStream) { return null; } // TODO(?)

    public static Object type() { return null; } // TODO(?)

    public static Object write(OutputStream outputStream, ICADController iCADController) { return null; } // TODO(?)
}
