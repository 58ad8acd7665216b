package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMCMSLogonInfo;

public class CMSLogonInfoPanel extends InfoPanel
{
    public CMSLogonInfoPanel(ViewerStrings viewerStrings, EMCMSLogonInfo eMCMSLogonInfo, UserDataDialog userDataDialog) {
        this.viewerStrings = viewerStrings;
        this.eMCMSLogonInfo = eMCMSLogonInfo;
        this.userDataDialog = userDataDialog;
    }
    private ViewerStrings viewerStrings;
    private EMCMSLogonInfo eMCMSLogonInfo;
    private UserDataDialog userDataDialog;
}
