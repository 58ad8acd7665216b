package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMPromptInfo;

public class PromptInfoPanel extends InfoPanel
{
    public PromptInfoPanel(ViewerStrings viewerStrings, EMPromptInfo eMPromptInfo, UserDataDialog userDataDialog) {
        this.viewerStrings = viewerStrings;
        this.eMPromptInfo = eMPromptInfo;
        this.userDataDialog = userDataDialog;
    }
    public String getAccessibleName() { return null; }
    private ViewerStrings viewerStrings;
    private EMPromptInfo eMPromptInfo;
    private UserDataDialog userDataDialog;
}
