package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMPromptInfo;

/**
 * Plain stand-in for the card of the user data dialog that asks for a prompt: the viewer's input
 * fields for it are not here. It shows nothing, writes nothing back, and is ready only where the
 * information object needs no input.
 */
public class PromptInfoPanel extends InfoPanel
{
    private final ViewerStrings viewerStrings;
    private final EMPromptInfo eMPromptInfo;
    private final UserDataDialog userDataDialog;

    public PromptInfoPanel(ViewerStrings viewerStrings, EMPromptInfo eMPromptInfo, UserDataDialog userDataDialog)
    {
        this.viewerStrings = viewerStrings;
        this.eMPromptInfo = eMPromptInfo;
        this.userDataDialog = userDataDialog;
    }

    /**
     * The name of the parameter that the card asks for, for screen readers.
     */
    public String getAccessibleName()
    {
        return eMPromptInfo.getParameterName();
    }

    public void init()
    {
    }

    public void commit()
    {
    }

    public boolean isInfoPanelReady()
    {
        return !eMPromptInfo.needsInfo();
    }

    public void setDefaultFocus()
    {
    }

    public void showHelp()
    {
    }
}
