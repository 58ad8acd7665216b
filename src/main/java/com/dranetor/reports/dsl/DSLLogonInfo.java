/*
 * Collects logon properties and copies their string values into a DSLLogonParameters object,
 * choosing the target field by case-insensitive property name. setLogonProperties replaces the
 * stored properties and then parses them. matches compares the parsed parameters, and
 * getLogonPropertiesForSave returns the stored properties whose names appear on a fixed list.
 */
package com.dranetor.reports.dsl;

import com.torvevia.reports.datamodel.IDFMProperty;
import com.dranetor.reports.common.DSLEngineException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.dsl.shared.DSLConnectionType;
import com.dranetor.reports.dsl.shared.DSLLogonParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * This class represents DSL Logon Information to the engine.
 *
 */
public class DSLLogonInfo{

    /**
     * Replaced as a whole by each setLogonProperties call and read again by
     * getLogonPropertiesForSave.
     */
    private Collection<IDFMProperty> logonProperties = new ArrayList<IDFMProperty>();
    /**
     * processLogonInfo only assigns fields and never clears them, so a value from an earlier call
     * remains when a later collection lacks that property.
     */
    DSLLogonParameters logonParameters = new DSLLogonParameters();
    /**
     * Both timestamps are kept outside logonParameters, so matches does not compare them.
     */
    private String universeTimestamp = null;        // Timestamp for Universe
    private String connTimestamp = null;            // Timestamp for Connection

    /**
     * Store the logon values.
     * @param logonProperties the logon properties.
     */
    public void setLogonProperties(Collection<? extends IDFMProperty> logonProperties)
        throws DSLEngineException
    {
        // The list is cleared before the copy, so a null argument makes addAll throw and leaves
        // the list empty.
        this.logonProperties.clear();
        this.logonProperties.addAll(logonProperties);
        processLogonInfo();
    }

    private void processLogonInfo()  throws DSLEngineException
    {
        for(IDFMProperty prop : logonProperties) {
            // The branches below compare names ignoring case, so "Password" and "PASSWORD" both
            // reach the password field.
            String name = prop.getName().toUpperCase(Locale.ENGLISH);
            String value = null;
            // Only values that convert to a StringValue are used; any other value, or a null
            // string, skips the property and leaves that field unchanged.
            CrystalValue cv = prop.convertValue();
            if (cv instanceof StringValue)
            {
                value = ((StringValue) cv).getString();
            }

            if(value == null)
            {
                continue;
            }

            // The first branch whose name matches wins, and names that match no branch are ignored
            // here but stay in logonProperties.
            if (name.compareToIgnoreCase("Database DLL") == 0)
            {
                this.logonParameters.databaseDLL = value;
                // The connection type is derived from the DLL name at the same moment, so the two
                // fields are always set together.
                this.logonParameters.connType = DSLConnectionType.lookupDSLConnectionTypeByDll(logonParameters.databaseDLL);
            }
            // the user id may come under any of several names
            else if (hasPropertyName(name, DSLLogonParameters.UserIdPseudonyms))
            {
                this.logonParameters.userid = value;
            }
            else if (name.compareToIgnoreCase("password") == 0)
            {
                this.logonParameters.password = value;
            }
            else if (name.compareToIgnoreCase("Logon Token") == 0)
            {
                this.logonParameters.logonToken = value;
            }
            else if (name.compareToIgnoreCase("Info Object Cuid") == 0)
            {
                // The universe CUID also appears on the save list in getLogonPropertiesForSave,
                // unlike the password and the logon token.
                this.logonParameters.universeCuid = value;
            }
            else if (name.compareToIgnoreCase("authMode") == 0)
            {
                this.logonParameters.authMode = value;
            }
            else if (name.compareToIgnoreCase("Web Service URL") == 0)
            {
                this.logonParameters.webServiceURL = value;
            }
            else if (name.compareToIgnoreCase("Server Name") == 0)
            {
                this.logonParameters.serverName = value;
            }
            else if (name.compareToIgnoreCase("Repository Object Path") == 0)
            {
                this.logonParameters.repositoryPath = value;
            }
            else if (name.compareToIgnoreCase("Info Object TimeStamp") == 0)
            {
                this.universeTimestamp = value;
            }
            else if (name.compareToIgnoreCase("Connection ID TimeStamp") == 0)
            {
                this.connTimestamp = value;
            }
            else if (name.compareToIgnoreCase("Database Name") == 0)
            {
                this.logonParameters.databaseName = value;
            }else if (name.compareToIgnoreCase("Use DCO") == 0)
            {
                this.logonParameters.useDCO = value;
            }else if (name.compareToIgnoreCase("BExQueryWithSystemAndClientIDs") == 0)
            {
                this.logonParameters.bEXQueryID = value;
            }else if (name.compareToIgnoreCase("EBIS Connection ID") == 0)
            {
                this.logonParameters.ebisConnectionID = value;
            }
            else if (name.compareToIgnoreCase("JCO Connection ID") == 0)
            {
                this.logonParameters.jcoConnectionID = value;
            }
            else if (name.compareToIgnoreCase("JCO Connection Info String") == 0)
            {
                this.logonParameters.jcoConnectionInfoString = value;
            }
            else if (name.compareToIgnoreCase("URI") == 0)
            {
                // "Connection String" and "SapVariableValues" have no branch here, yet
                // getLogonPropertiesForSave still returns them.
                this.logonParameters.conInfoURI = value;
            }
        }
    }

    /**
     * Compares the logon parameters of this object with those of another.
     *
     * @param query The other logon info to compare.
     * @param ignoreP Flag passed on to the logon parameters comparison.
     * @return true if these two objects matches, otherwise false.
     */
    public boolean matches(DSLLogonInfo query, boolean ignoreP)
    {
        // Only the parsed parameters are compared, and ignoreP is passed through unchanged; a null
        // argument throws NullPointerException.
        return logonParameters.matches(query.logonParameters, ignoreP);
    }

    /**
     * Determine if a property by the given name is among a set of property names.
     * @param name
     * @param names
     * @return true if name is one of the names; false otherwise.
     */
    public static boolean hasPropertyName(final String name, final String[] names) {
        // A null name or a null list counts as no match and does not throw.
        if ((null == names) || (null == name)) {
            return false;
        }
        
        // Linear scan that ignores case, so "userid" matches "UserID" and duplicates in the list
        // do nothing.
        for (int i = 0; i < names.length; i++) {
            if (name.equalsIgnoreCase(names[i])) {
                return true;
            }
        }
        return false;
    }
    /** Returns the logon properties whose names are on a list of properties allowed to be saved.
     */
    public ArrayList<IDFMProperty> getLogonPropertiesForSave() {
        // A new list is built on each call, holding the same property objects in their stored
        // order.
        ArrayList<IDFMProperty> logonPropertiesForSave = new ArrayList<IDFMProperty>();
        for(IDFMProperty prop : logonProperties) {
            final String name = prop.getName().toUpperCase(Locale.ENGLISH);
            // The value is not checked here, so properties that processLogonInfo skipped for a
            // non-string value are still saved; "password" and "Logon Token" are not on this list
            // and are never returned.
            if (hasPropertyName(name, DSLLogonParameters.UserIdPseudonyms)
                    || (name.compareToIgnoreCase("Info Object Cuid") == 0)
                    || (name.compareToIgnoreCase("Web Service URL") == 0)
                    || (name.compareToIgnoreCase("Server Name") == 0)
                    || (name.compareToIgnoreCase("Repository Object Path") == 0)
                    || (name.compareToIgnoreCase("Info Object TimeStamp") == 0)
                    || (name.compareToIgnoreCase("Connection ID TimeStamp") == 0)
                    || (name.compareToIgnoreCase("Database Name") == 0)
                    || (name.compareToIgnoreCase("authMode") == 0)
                    || (name.compareToIgnoreCase("Database DLL") == 0)
                    || (name.compareToIgnoreCase("Use DCO") == 0)
                    || (name.compareToIgnoreCase("Connection String") == 0)
                    || (name.compareToIgnoreCase("BExQueryWithSystemAndClientIDs") == 0)
                    || (name.compareToIgnoreCase("SapVariableValues") == 0)
                    || (name.compareToIgnoreCase("EBIS Connection ID") == 0)
                    || (name.compareToIgnoreCase("JCO Connection ID") == 0)
                    || (name.compareToIgnoreCase("JCO Connection Info String") == 0)
                    || (name.compareToIgnoreCase("URI") == 0))
            {
                logonPropertiesForSave.add(prop);
            }
        }
        return logonPropertiesForSave;
    }
}
