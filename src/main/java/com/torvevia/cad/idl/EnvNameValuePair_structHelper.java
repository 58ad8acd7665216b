package com.torvevia.cad.idl;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * CORBA helper of EnvNameValuePair_struct.
 */
public abstract class EnvNameValuePair_structHelper {

    public static Object read(InputStream inputStream) { return null; } // TODO(?)

    public static Object type() { return null; } // TODO(?)

    public static Object write(OutputStream outputStream, EnvNameValuePair_struct envNameValuePair_struct) { return null; } // TODO(?)
}
