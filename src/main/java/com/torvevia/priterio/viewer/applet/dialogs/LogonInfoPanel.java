package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.core.EMLogonInfo;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The card of the user data dialog that asks for a database logon: it shows the server and the
 * database and takes the user ID and password, which go back to the logon information on Finish.
 */
public class LogonInfoPanel extends InfoPanel
{
    private final ViewerStrings viewerStrings;
    private final EMLogonInfo logonInfo;
    private final UserDataDialog userDataDialog;
    private final JTextField serverField = new JTextField(20);
    private final JTextField databaseField = new JTextField(20);
    private final JTextField userIDField = new JTextField(20);
    private final JPasswordField passwordField = new JPasswordField(20);

    public LogonInfoPanel(ViewerStrings viewerStrings, EMLogonInfo logonInfo, UserDataDialog userDataDialog)
    {
        this.viewerStrings = viewerStrings;
        this.logonInfo = logonInfo;
        this.userDataDialog = userDataDialog;
        serverField.setEditable(false);
        databaseField.setEditable(false);
        addField(viewerStrings.serverName, serverField);
        addField(viewerStrings.databaseName, databaseField);
        addField(viewerStrings.userID, userIDField);
        addField(viewerStrings.password, passwordField);
    }

    public void init()
    {
        serverField.setText(logonInfo.getServerName());
        databaseField.setText(logonInfo.getDatabaseName());
        userIDField.setText(logonInfo.getUserID());
        passwordField.setText(logonInfo.getPassword());
    }

    public void commit()
    {
        logonInfo.setUserID(userIDField.getText().trim());
        logonInfo.setPassword(new String(passwordField.getPassword()));
        logonInfo.needsInfo(false);
    }

    /**
     * Ready once a user ID is given; the password may be empty.
     */
    public boolean isInfoPanelReady()
    {
        return userIDField.getText().trim().length() > 0;
    }

    public void setDefaultFocus()
    {
        userIDField.requestFocusInWindow();
    }

    /**
     * The viewer has no help pages, and the dialog shows no help button.
     */
    public void showHelp()
    {
    }
}
