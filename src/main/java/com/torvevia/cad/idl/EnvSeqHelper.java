package com.torvevia.cad.idl;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * CORBA helper of an EnvNameValuePair_struct sequence.
 */
public abstract class EnvSeqHelper {

    public static Object read(InputStream inputStream) { return null; } // TODO(?)

    public static Object type() { return null; } // TODO(?)

    public static Object write(OutputStream outputStream, EnvNameValuePair_struct[] envNameValuePair_structs) { return null; } // TODO(?)
}
