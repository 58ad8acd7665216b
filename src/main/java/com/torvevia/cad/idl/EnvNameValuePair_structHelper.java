package com.torvevia.cad.idl;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain stand-in for the CORBA marshalling of the CAD controller interface, which is not here: it keeps what it is given and makes up no
 * results.
 */
public abstract class EnvNameValuePair_structHelper {

    public static Object read(InputStream inputStream) { return null; }

    public static Object type() { return null; }

    public static Object write(OutputStream outputStream, EnvNameValuePair_struct envNameValuePair_struct) { return null; }
}
