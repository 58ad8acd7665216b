package com.torvevia.priterio.viewer.applet.dialogs;

import java.awt.Component;
import com.torvevia.priterio.viewer.core.EMParameterValue;
import com.torvevia.priterio.viewer.applet.ViewerStrings;
import javax.swing.Box;

public class ParameterValueBase
{
    public ParameterValueBase(ViewerStrings viewerStrings, int value, boolean flag) {
        this.viewerStrings = viewerStrings;
        this.value = value;
        this.flag = flag;
    }
    public void add(Box box) { }
    public void add(Component component) { }
    public boolean isOptional = false;
    public void updateValueReady() { }
    public Object valueType = null;
    public String viewerStrings = null;
    protected ViewerStrings viewerStrings;
    private int value;
    private boolean flag;
    public void setEnabled(boolean makeEnabled) { }
    public int getNValues() { return 0; }
    public EMParameterValue getValue(int i) { return null; }
    public void addValue(EMParameterValue rangeValue) { }
    public boolean isValueReady() { return false; }
    public void addDefaultValue(EMParameterValue rangeValue) { }
    public void setDefaultFocus() { }
}
