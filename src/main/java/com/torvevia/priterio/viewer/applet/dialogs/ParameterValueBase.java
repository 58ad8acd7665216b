package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMParameterValue;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;

/**
 * Base of the controls that take the values of a parameter: it keeps the strings, the value type
 * and whether the parameter is optional, and tells its observers when the value becomes ready
 * and when the user acts on the control.
 */
public abstract class ParameterValueBase extends JPanel implements ParameterValueControl
{
    protected ViewerStrings viewerStrings;
    protected int valueType;
    protected boolean isOptional;
    private final List<ParameterValueObserver> observers = new ArrayList<ParameterValueObserver>();

    public ParameterValueBase(ViewerStrings viewerStrings, int valueType, boolean isOptional)
    {
        this.viewerStrings = viewerStrings;
        this.valueType = valueType;
        this.isOptional = isOptional;
    }

    public void addObserver(ParameterValueObserver observer)
    {
        observers.add(observer);
    }

    /**
     * Tells the observers whether the value is ready now.
     */
    public void updateValueReady()
    {
        boolean ready = isValueReady();
        for (ParameterValueObserver observer : new ArrayList<ParameterValueObserver>(observers))
        {
            observer.valueReady(this, ready);
        }
    }

    /**
     * Tells the observers that the user acted on the control.
     */
    public void actionPerformed()
    {
        for (ParameterValueObserver observer : new ArrayList<ParameterValueObserver>(observers))
        {
            observer.actionPerformed(this);
        }
    }

    public abstract int getNValues();

    public abstract EMParameterValue getValue(int i);

    public abstract void addValue(EMParameterValue value);

    public abstract void addDefaultValue(EMParameterValue value);

    public abstract boolean isValueReady();

    public abstract void setDefaultFocus();
}
