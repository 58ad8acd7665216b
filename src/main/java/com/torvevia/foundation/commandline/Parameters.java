package com.torvevia.foundation.commandline;

public class Parameters {

    public Object activate() { return null; } // TODO(?ARG)

    public static Parameters getInstance() { return null; } // TODO(decl)

    public void setProperty(String text, String text2) {} // TODO(stmt)
}
