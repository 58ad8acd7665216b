package com.sap.webi.client.toolkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rights of the logged-on user: the commands secured for the user and the application and
 * user settings.
 */
public class SecurityInfo
{
    public boolean canChangePassword;
    public boolean mustChangePassword;
    private final List<String> securedCommands = new ArrayList<String>();
    private final Map<String, String> appSettings = new HashMap<String, String>();
    private final Map<String, String> userSettings = new HashMap<String, String>();

    public void addSecurities(List<String> commands)
    {
        if (commands != null)
        {
            securedCommands.addAll(commands);
        }
    }

    /**
     * A null map leaves that side of the settings as it is.
     */
    public void addSettings(Map<String, String> app, Map<String, String> user)
    {
        if (app != null)
        {
            appSettings.putAll(app);
        }
        if (user != null)
        {
            userSettings.putAll(user);
        }
    }
}
