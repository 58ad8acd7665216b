package com.torvevia.priterio.viewer.core;

public class EM_Object
{
    public boolean needsInfo() { return false; }
}
