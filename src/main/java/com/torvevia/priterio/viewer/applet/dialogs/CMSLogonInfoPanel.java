package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMAuthenticationType;
import com.torvevia.priterio.viewer.core.EMCMSLogonInfo;

import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The card of the user data dialog that asks for a logon to the CMS: the system, the
 * authentication (one of those the server offers), the user name and the password, which go
 * back to the CMS logon information on Finish.
 */
public class CMSLogonInfoPanel extends InfoPanel
{
    private final ViewerStrings viewerStrings;
    private final EMCMSLogonInfo cmsLogonInfo;
    private final UserDataDialog userDataDialog;
    private final JTextField cmsNameField = new JTextField(20);
    private final JComboBox<String> authenticationBox = new JComboBox<String>();
    private final JTextField userNameField = new JTextField(20);
    private final JPasswordField passwordField = new JPasswordField(20);

    public CMSLogonInfoPanel(ViewerStrings viewerStrings, EMCMSLogonInfo cmsLogonInfo, UserDataDialog userDataDialog)
    {
        this.viewerStrings = viewerStrings;
        this.cmsLogonInfo = cmsLogonInfo;
        this.userDataDialog = userDataDialog;
        addField(viewerStrings.cmsName, cmsNameField);
        addField(viewerStrings.authenticationType, authenticationBox);
        addField(viewerStrings.userName, userNameField);
        addField(viewerStrings.password, passwordField);
    }

    public void init()
    {
        cmsNameField.setText(cmsLogonInfo.getCMSName());
        Vector types = cmsLogonInfo.getAuthenticationTypes();
        authenticationBox.removeAllItems();
        for (Object type : types)
        {
            authenticationBox.addItem(((EMAuthenticationType) type).getDescription());
        }
        try
        {
            authenticationBox.setSelectedItem(cmsLogonInfo.getAuthenticationType().getDescription());
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // the server's choice is none of its types: the first one stays chosen
        }
        authenticationBox.setEnabled(types.size() > 1);
        userNameField.setText(cmsLogonInfo.getUserName());
        passwordField.setText(cmsLogonInfo.getPassword());
    }

    public void commit()
    {
        cmsLogonInfo.setCMSName(cmsNameField.getText().trim());
        if (authenticationBox.getSelectedIndex() >= 0)
        {
            cmsLogonInfo.setAuthenticationType(authenticationBox.getSelectedIndex());
        }
        cmsLogonInfo.setUserName(userNameField.getText().trim());
        cmsLogonInfo.setPassword(new String(passwordField.getPassword()));
        cmsLogonInfo.needsInfo(false);
    }

    /**
     * Ready once the system and the user name are given.
     */
    public boolean isInfoPanelReady()
    {
        return cmsNameField.getText().trim().length() > 0 && userNameField.getText().trim().length() > 0;
    }

    public void setDefaultFocus()
    {
        userNameField.requestFocusInWindow();
    }

    /**
     * The viewer has no help pages, and the dialog shows no help button.
     */
    public void showHelp()
    {
    }
}
