package com.torvevia.priterio.viewer.core;

public class EMPromptInfo
{
    public String getParameterName() { return null; }
}
