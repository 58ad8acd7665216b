package com.torvevia.priterio.viewer.applet.dialogs;

public class ParameterValueObserver
{
    public void valueReady(ParameterValueControl control, boolean ready) { }
    public void actionPerformed(ParameterValueControl control) { }
}
