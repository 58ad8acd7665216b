package com.torvevia.priterio.viewer.applet.dialogs;

public class InfoPanel
{
    public void addObserver(UserDataDialog userDataDialog) { }
    public void commit() { }
    public void init() { }
    public boolean isInfoPanelReady() { return false; }
    public void removeObserver(UserDataDialog userDataDialog) { }
    public void setDefaultFocus() { }
    public void showHelp() { }
}
