package com.torvevia.foundation.commandline;

/**
 * Plain stand-in for the foundation runtime (logging, exceptions, command line), which is not here: it keeps what it is given and makes up no
 * results.
 */
public class Parameters {

    public Object activate() { return null; }

    public static Parameters getInstance() { return null; }

    public void setProperty(String text, String text2) {}
}
