package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMParameterValue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The control that takes one discrete value of a parameter: a combo box that offers the default
 * values and, where it is editable, takes a value typed in, read by the parameter's value type.
 * The value is ready once what is there is a value of the type (within the limits, where there
 * are some); nothing at all is the omitted value of an optional parameter.
 */
public class DiscreteValueControl extends ParameterValueBase
{
    private final JComboBox<Object> valueBox = new JComboBox<Object>();
    private final EMParameterValue limits;
    private EMParameterValue value;

    public DiscreteValueControl(ViewerStrings viewerStrings, int valueType, boolean descriptionsOnly, boolean multipleValues, boolean editable, boolean rangeValues, EMParameterValue limits, String editMask, boolean isOptional)
    {
        super(viewerStrings, valueType, isOptional);
        this.limits = limits;
        valueBox.setEditable(editable);
        valueBox.setSelectedItem(null);
        add(valueBox);
        ((JTextComponent) valueBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e) { readTypedValue(); }
            public void removeUpdate(DocumentEvent e) { readTypedValue(); }
            public void changedUpdate(DocumentEvent e) { readTypedValue(); }
        });
        valueBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Object selected = valueBox.getSelectedItem();
                if (selected instanceof EMParameterValue)
                {
                    setValue((EMParameterValue) selected);
                }
                else
                {
                    setValue(read(selected == null ? "" : selected.toString()));
                }
                DiscreteValueControl.this.actionPerformed();
            }
        });
        setValue(read(""));
    }

    private void readTypedValue()
    {
        if (valueBox.isEditable())
        {
            setValue(read(((JTextComponent) valueBox.getEditor().getEditorComponent()).getText()));
        }
    }

    /**
     * The value that the text stands for, or null where it is none of the value type.
     */
    private EMParameterValue read(String text)
    {
        if (text.trim().length() == 0)
        {
            return isOptional ? EMParameterValue.makeOmittedValue(viewerStrings.coreStrings, valueType) : null;
        }
        try
        {
            EMParameterValue typed = EMParameterValue.makeDiscreteValue(viewerStrings.coreStrings, valueType, text);
            return withinLimits(typed) ? typed : null;
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean withinLimits(EMParameterValue typed)
    {
        if (limits == null)
        {
            return true;
        }
        Comparable v = (Comparable) typed.getValue();
        EMParameterValue lower = limits.getLowerBound();
        EMParameterValue upper = limits.getUpperBound();
        return (lower == null || v.compareTo(lower.getValue()) >= 0) && (upper == null || v.compareTo(upper.getValue()) <= 0);
    }

    private void setValue(EMParameterValue newValue)
    {
        value = newValue;
        updateValueReady();
    }

    public Component getComponentToLabel()
    {
        return valueBox;
    }

    public int getNValues()
    {
        return value == null ? 0 : 1;
    }

    public EMParameterValue getValue(int i)
    {
        return i == 0 ? value : null;
    }

    /**
     * Shows the value as the one entered; a missing bound of a range shows nothing.
     */
    public void addValue(EMParameterValue newValue)
    {
        if (newValue == null)
        {
            return;
        }
        valueBox.setSelectedItem(newValue);
        setValue(newValue);
    }

    public void addDefaultValue(EMParameterValue defaultValue)
    {
        if (defaultValue != null)
        {
            valueBox.addItem(defaultValue);
            valueBox.setSelectedItem(value);
        }
    }

    public boolean isValueReady()
    {
        return value != null;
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
