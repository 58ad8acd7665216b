package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMCMSLogonInfo;

/**
 * Plain stand-in for the card of the user data dialog that asks for a logon: the viewer's input
 * fields for it are not here. It shows nothing, writes nothing back, and is ready only where the
 * information object needs no input.
 */
public class CMSLogonInfoPanel extends InfoPanel
{
    private final ViewerStrings viewerStrings;
    private final EMCMSLogonInfo eMCMSLogonInfo;
    private final UserDataDialog userDataDialog;

    public CMSLogonInfoPanel(ViewerStrings viewerStrings, EMCMSLogonInfo eMCMSLogonInfo, UserDataDialog userDataDialog)
    {
        this.viewerStrings = viewerStrings;
        this.eMCMSLogonInfo = eMCMSLogonInfo;
        this.userDataDialog = userDataDialog;
    }

    public void init()
    {
    }

    public void commit()
    {
    }

    public boolean isInfoPanelReady()
    {
        return !eMCMSLogonInfo.needsInfo();
    }

    public void setDefaultFocus()
    {
    }

    public void showHelp()
    {
    }
}
