package com.torvevia.priterio.viewer.applet.dialogs;

import java.awt.Component;
import com.torvevia.priterio.viewer.core.EMParameterValue;

public class DiscreteValueControl
{
    public void addObserver(ParameterValueObserver observer) { }
    public Component getComponentToLabel() { return null; }
    public EMParameterValue getValue(int value) { return null; }
    public void setDefaultFocus() { }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    private boolean enabled;
    public DiscreteValueControl(String name, Object object, boolean flag, boolean flag2, boolean flag3, boolean flag4, EMParameterValue eMParameterValue, String name2, boolean flag5) {
        this.name = name;
        this.object = object;
        this.flag = flag;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.eMParameterValue = eMParameterValue;
        this.name2 = name2;
        this.flag5 = flag5;
    }
    public void addDefaultValue(Object object) { }
    public void addValue(Object object) { }
    private String name;
    private Object object;
    private boolean flag;
    private boolean flag2;
    private boolean flag3;
    private boolean flag4;
    private EMParameterValue eMParameterValue;
    private String name2;
    private boolean flag5;
}
