/*
 * Base for metadata connections. It holds a connection name, two insertion-ordered maps of named
 * properties (logon properties and general properties), an optional parameter collection, an open
 * state and a use count. Each add method wraps a key and value in a DSLProperty and stores it
 * under that key, replacing any earlier entry with the same key. Object-valued entries get the
 * pointer data type. acquire() and release() count users, and isUsed() reports whether any remain.
 * Subclasses supply the server, user, database and driver details, and the UI processing and
 * foreign key lookups here return empty lists.
 */
package com.dranetor.reports.dsl;

import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datamodel.IDFForeignKeyInfo;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFProperty;
import com.torvevia.reports.datamodel.OpenState;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.dblogoninfo.UIMessage;
import com.dranetor.reports.common.dblogoninfo.UIProperty;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The base class for implementations of the IDFMConnection.
 * 
 */
public abstract class AbstractMDConnection implements IDFMConnection {
    
    protected String name;
    
    private Collection<? extends IDFParameter> conParameters;
    
    /**
     * The LinkedHashMap keeps logon properties in the order first added. Putting an existing key
     * replaces the value but keeps its original position.
     */
    protected Map<String,IDFMProperty> logonProperties = new LinkedHashMap<String,IDFMProperty>();
    private Map<String,IDFMProperty> properties = new LinkedHashMap<String,IDFMProperty>();
    protected int useCount;
    /**
     * Starts closed. isOpen() is true only once state has been set to open, which nothing in this
     * class does.
     */
    protected OpenState state = OpenState.closed;
    
    public abstract String getServerName();

    public abstract String getUserID();
    
    public abstract String getDatabaseName();
    
    public abstract String getDatabaseType();
    
    public abstract String getDatabaseDriverName();
    
    public Collection<? extends IDFMProperty> getLogonProperties()
    {
        return logonProperties.values();
    }

    public IDFMProperty getLogonProperty(String name)
    {
        return logonProperties.get(name);
    }

    public String getName()
    {
        return name;
    }
    
    /**
     * get all the parameters associated with a connection
     * 
     * @return the parameters
     * 
     */
    public Collection<? extends IDFParameter> getParameters() {
        // A connection with no parameters yields an empty collection rather than null.
        if (conParameters == null)
            return Collections.emptyList();
        else 
            return conParameters;
    }
    
    public Collection<? extends IDFMProperty> getProperties()
    {
        return properties.values();
    }

    public IDFProperty getProperty(String name)
    {
        return properties.get(name);
    }
    
    public boolean isOpen() throws DFException
    {
        return state == OpenState.open;
    }
    
    public void acquire() {
        // When assertions are enabled, this stops the count from being increased past
        // Integer.MAX_VALUE.
        assert( useCount < Integer.MAX_VALUE);
        ++useCount;
    }
    
    public boolean isUsed() {
        assert( useCount >= 0 );
        return ( useCount > 0 );
    }
    
    public void release() {
        // Releasing more times than acquired throws instead of letting the count go negative. For
        // example, after one acquire, the second release fails.
        if ( useCount <= 0 ) {
            throw new IllegalStateException();
        }
        --useCount;
    }
    
    public IDFMProperty addLogonProperty( String key, CrystalValue value, ValueType dataType )
    {
        DSLProperty prop = new DSLProperty();
        prop.setName(key);
        prop.setValue(value);
        prop.setDataType(dataType);
        logonProperties.put(key, prop);
    
        return prop;
    }
    public IDFMProperty addLogonProperty( String key, Object apiProperty )
    {
        DSLProperty prop = new DSLProperty();
        prop.setName(key);
        // Object values are stored through setObjectValue and typed as pointer, unlike the
        // CrystalValue overload, which takes its type from the caller.
        prop.setDataType( ValueType.pointer);
        prop.setObjectValue(apiProperty);
        logonProperties.put(key, prop);
    
        return prop;
    }

    /**
     * Add a UIProperty to the database connection.
     *  
     * @param property the UIProperty
     */
    public void addUIPropertyForLogon(UIProperty property)
    {
        addLogonProperty(property, null);
    }

    private void addLogonProperty(UIProperty property, DSLProperty parent) {
        String name = property.getName();
        CrystalValue value = property.getValue();
        // A property with no value gets the unknown type, so the null value is never asked for its
        // type.
        ValueType type = (value == null) ? ValueType.unknown : value.getValueType();
        DSLProperty prop = new DSLProperty();
        prop.setName(name);
        prop.setValue(value);
        prop.setDataType(type);
        // Children go into the same flat map under their own names, so a child whose name matches
        // an earlier property replaces it.
        logonProperties.put(name, prop);
        
        // Recursion descends through every level of children, depth first, in the order
        // getChildProperties() returns them. A null or empty child list ends that branch.
        if ( (property.getChildProperties() != null) 
                && (property.getChildProperties().size() > 0) ) {
            for (UIProperty uIProperty : property.getChildProperties()) {
                addLogonProperty( uIProperty,  prop);
            } 
        }
    }

    public IDFParameter addParameter(String name,
        String prompt,
        ValueType dataType,
        int ddType,
        boolean allowMultiValue,
        boolean discrete,
        boolean optional,
        DFParameterDirection direction,
        List<CrystalValue> possibleValues) {
        return null;
    }

    /**
     * Writes to the general property map, which is separate from logonProperties, so the same key
     * can exist in both.
     */
    public IDFMProperty addProperty(String key, CrystalValue value, ValueType dataType)
    {
        DSLProperty prop = new DSLProperty();
        prop.setName(key);
        prop.setValue(value);
        prop.setDataType(dataType);
        properties.put(key, prop);
        
        return prop;
    }

    public IDFMProperty addProperty(String key, Object apiProperty)
    {
        DSLProperty prop = new DSLProperty();
        prop.setName(key);
        prop.setObjectValue(apiProperty);
        prop.setDataType(ValueType.pointer);
        properties.put(key, prop);
        
        return prop;
    }

    public List<UIProperty> processConnectionUI(int uiStep, UIMessage message, List<UIProperty> uiProperties) {
        return Collections.emptyList();
    }
    
    public Collection<? extends IDFForeignKeyInfo> getForeignKeyInfo(Object dataSource, Object sourceRequest) throws DFException, 
        LogonFailureException {
        return Collections.emptyList();
    }

	/**
     * Names of the members serialized for this class.
     * 
     */
    private synchronized String[] getMembersToSerializeForAbstractMDConnection() {
        // Each name matches a field declared in this class. useCount and state are not listed.
        return new String[] { "conParameters",
                              "logonProperties",
                              "name", "properties" };
    }

    /**
     * The version number for this class's serialization behavior. 
     */
    private int getSerializationSchemaForAbstractMDConnection() {
        return 1;
    }
}
