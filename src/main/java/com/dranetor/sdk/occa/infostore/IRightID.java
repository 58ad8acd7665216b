package com.dranetor.sdk.occa.infostore;

/**
 * Identifies a right: its ID, whose high bits name the plugin type of a plugin's own rights.
 */
public interface IRightID
{

    public int getID();
}
