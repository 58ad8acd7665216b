package com.torvevia.priterio.viewer.applet;

public class ViewerStrings
{
    public Object allPages = null;
    public Object back = null;
    public Object browse = null;
    public boolean cancel = false;
    public Object errorMessageTitle = null;
    public Object exportFormatDlgTitle = null;
    public String exportFormatLabel = "exportFormatLabel";
    public Object exportQuestion = null;
    public String exportSaveTo = "exportSaveTo";
    public Object exportToDialogTitle = null;
    public Object exportWarningTitle = null;
    public Object findNext = null;
    public Object findTextDialogTitle = null;
    public Object finish = null;
    public String from = "from";
    public Object getUILanguage() { return null; }
    public Object invalidFilename = null;
    public Object next = null;
    public Object noWriteAccess = null;
    public Object ok = null;
    public String pageRange = "pageRange";
    public Object parameterDialogTitle = null;
    public String to = "to";
    public boolean userDataDialogTitle = false;
}
