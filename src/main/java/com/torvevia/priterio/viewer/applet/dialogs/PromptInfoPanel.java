package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMParameterValue;
import com.torvevia.priterio.viewer.core.EMPromptInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The card of the user data dialog that asks for the value of a parameter: its prompting text
 * and a control for a discrete value or a range of its value type, offering its default values.
 * The values entered go back to the prompt information on Finish.
 */
public class PromptInfoPanel extends InfoPanel
{
    private final ViewerStrings viewerStrings;
    private final EMPromptInfo promptInfo;
    private final UserDataDialog userDataDialog;
    private final ParameterValueBase valueControl;

    public PromptInfoPanel(ViewerStrings viewerStrings, EMPromptInfo promptInfo, UserDataDialog userDataDialog)
    {
        this.viewerStrings = viewerStrings;
        this.promptInfo = promptInfo;
        this.userDataDialog = userDataDialog;
        if (promptInfo.isRangeValues())
        {
            valueControl = new RangeValueControl(viewerStrings, promptInfo.getValueType(), false, true,
                false, null, null, promptInfo.isOptional());
        }
        else
        {
            valueControl = new DiscreteValueControl(viewerStrings, promptInfo.getValueType(), false, false,
                true, false, null, null, promptInfo.isOptional());
        }
        String prompt = promptInfo.getPromptText();
        addField(prompt == null || prompt.length() == 0 ? promptInfo.getParameterName() : prompt, valueControl);
        valueControl.addObserver(new ParameterValueObserver()
        {
            public void valueReady(ParameterValueControl control, boolean ready)
            {
                notifyInfoPanelReady();
            }

            public void actionPerformed(ParameterValueControl control)
            {
            }
        });
    }

    /**
     * The name of the parameter that the card asks for, for screen readers.
     */
    public String getAccessibleName()
    {
        return promptInfo.getParameterName();
    }

    public void init()
    {
        for (EMParameterValue value : promptInfo.getDefaultValues())
        {
            valueControl.addDefaultValue(value);
        }
        for (EMParameterValue value : promptInfo.getValues())
        {
            valueControl.addValue(value);
        }
    }

    public void commit()
    {
        List<EMParameterValue> values = new ArrayList<EMParameterValue>();
        for (int i = 0; i < valueControl.getNValues(); ++i)
        {
            values.add(valueControl.getValue(i));
        }
        promptInfo.setValues(values);
        promptInfo.needsInfo(false);
    }

    public boolean isInfoPanelReady()
    {
        return valueControl.isValueReady();
    }

    public void setDefaultFocus()
    {
        valueControl.setDefaultFocus();
    }

    /**
     * The viewer has no help pages, and the dialog shows no help button.
     */
    public void showHelp()
    {
    }
}
