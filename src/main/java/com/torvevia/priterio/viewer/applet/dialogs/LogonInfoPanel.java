package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMLogonInfo;

public class LogonInfoPanel extends InfoPanel
{
    public LogonInfoPanel(ViewerStrings viewerStrings, EMLogonInfo eMLogonInfo, UserDataDialog userDataDialog) {
        this.viewerStrings = viewerStrings;
        this.eMLogonInfo = eMLogonInfo;
        this.userDataDialog = userDataDialog;
    }
    private ViewerStrings viewerStrings;
    private EMLogonInfo eMLogonInfo;
    private UserDataDialog userDataDialog;
}
