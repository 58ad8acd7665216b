package com.torvevia.priterio.viewer.applet;

public class ViewerUI
{
    public ViewerStrings getViewerStrings() { return null; }
    public boolean isInteractive() { return false; }
}
