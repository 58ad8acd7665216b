package com.torvevia.priterio.viewer.core;

public class RecordSource
{
    public void startRequest() { }
}
