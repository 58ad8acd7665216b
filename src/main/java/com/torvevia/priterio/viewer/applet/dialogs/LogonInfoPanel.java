package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMLogonInfo;

/**
 * Plain stand-in for the card of the user data dialog that asks for a logon: the viewer's input
 * fields for it are not here. It shows nothing, writes nothing back, and is ready only where the
 * information object needs no input.
 */
public class LogonInfoPanel extends InfoPanel
{
    private final ViewerStrings viewerStrings;
    private final EMLogonInfo eMLogonInfo;
    private final UserDataDialog userDataDialog;

    public LogonInfoPanel(ViewerStrings viewerStrings, EMLogonInfo eMLogonInfo, UserDataDialog userDataDialog)
    {
        this.viewerStrings = viewerStrings;
        this.eMLogonInfo = eMLogonInfo;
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
        return !eMLogonInfo.needsInfo();
    }

    public void setDefaultFocus()
    {
    }

    public void showHelp()
    {
    }
}
