package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMParameterValue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;

/**
 * Plain stand-in for the control that edits one discrete parameter value: the viewer's editors
 * of typed values are not here. It shows its values in a combo box and keeps the values it is
 * given; it reads no value from what the user types.
 */
public class DiscreteValueControl extends ParameterValueBase
{
    private final JComboBox<Object> valueBox = new JComboBox<Object>();
    private final List<EMParameterValue> values = new ArrayList<EMParameterValue>();

    public DiscreteValueControl(ViewerStrings viewerStrings, int valueType, boolean descriptionsOnly, boolean multipleValues, boolean editable, boolean rangeValues, EMParameterValue limits, String editMask, boolean isOptional)
    {
        super(viewerStrings, valueType, isOptional);
        valueBox.setEditable(editable);
        add(valueBox);
    }

    public Component getComponentToLabel()
    {
        return valueBox;
    }

    public int getNValues()
    {
        return values.size();
    }

    public EMParameterValue getValue(int i)
    {
        return i < values.size() ? values.get(i) : null;
    }

    public void addValue(EMParameterValue value)
    {
        values.add(value);
        valueBox.addItem(value);
        updateValueReady();
    }

    public void addDefaultValue(EMParameterValue value)
    {
        valueBox.addItem(value);
    }

    public boolean isValueReady()
    {
        return !values.isEmpty();
    }

    public void setDefaultFocus()
    {
        valueBox.requestFocusInWindow();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        valueBox.setEnabled(enabled);
    }
}
