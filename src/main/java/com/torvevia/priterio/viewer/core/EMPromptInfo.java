package com.torvevia.priterio.viewer.core;

public class EMPromptInfo extends EM_Object
{
    public String getParameterName() { return null; }
}
