package com.torvevia.priterio.viewer.applet.dialogs;

import java.awt.Component;
import com.torvevia.priterio.viewer.core.EMParameterValue;
import com.torvevia.priterio.viewer.applet.ViewerStrings;
import javax.swing.Box;

public class ParameterValueBase
{
    public ParameterValueBase(ViewerStrings viewerStrings, int valueType, boolean isOptional) {
        this.viewerStrings = viewerStrings;
        this.valueType = valueType;
        this.isOptional = isOptional;
    }
    public void add(Box box) { }
    public void add(Component component) { }
    protected boolean isOptional;
    public void updateValueReady() { }
    protected int valueType;
    protected ViewerStrings viewerStrings;
    public void setEnabled(boolean makeEnabled) { }
    public int getNValues() { return 0; }
    public EMParameterValue getValue(int i) { return null; }
    public void addValue(EMParameterValue rangeValue) { }
    public boolean isValueReady() { return false; }
    public void addDefaultValue(EMParameterValue rangeValue) { }
    public void setDefaultFocus() { }
}
