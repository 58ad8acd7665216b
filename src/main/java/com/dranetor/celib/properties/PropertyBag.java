package com.dranetor.celib.properties;

import com.dranetor.sdk.properties.IProperties;
import com.dranetor.sdk.properties.IProperty;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map from property IDs to values, which keeps the flags of each property beside its value.
 * Keys may be given as IDs (Integer), as names (String, see IDHelper) or as any other object,
 * whose string form is then the name; a Locale names the entry of a multilingual bag. A nested
 * bag is the value of a container property. Entries keep the order in which they were added.
 */
public class PropertyBag extends AbstractMap<Integer, Object> implements IProperties, IPropertyFactory
{
    private final LinkedHashMap<Integer, Property> m_properties = new LinkedHashMap<Integer, Property>();

    public PropertyBag()
    {
    }

    /**
     * The bag that unpack creates for a nested bag; subclasses return their own kind.
     */
    protected PropertyBag newBag()
    {
        return new PropertyBag();
    }

    protected static Integer toID(Object key)
    {
        if (key == null || key instanceof Integer)
            return (Integer) key;
        if (key instanceof Number)
            return Integer.valueOf(((Number) key).intValue());
        return IDHelper.nameToID(key.toString());
    }

    /**
     * Reads every property that the unpacker returns into this bag; a property that is already
     * here is replaced. Nested bags are unpacked with the unpacker's nested factory.
     */
    public void unpack(IBagUnpacker unpacker)
    {
        while (unpacker.hasNext())
        {
            IBagUnpacker.Output output = (IBagUnpacker.Output) unpacker.next();
            if (output == null)
                break;
            Object value = output.value;
            if ((output.flags & Property.CONTAINER) != 0 && !(value instanceof PropertyBag))
            {
                PropertyBag nested = newBag();
                if (value != null)
                {
                    IBagUnpacker nestedUnpacker = unpacker.getNestedUnpackerFactory().makeUnpacker();
                    nestedUnpacker.initialize(value);
                    nested.unpack(nestedUnpacker);
                }
                value = nested;
            }
            m_properties.put(output.id, new Property(output.id, value, output.flags));
        }
    }

    /**
     * The Property objects of this bag, in order.
     */
    public Iterator allIterator()
    {
        return m_properties.values().iterator();
    }

    public Property getItem(Object key)
    {
        return m_properties.get(toID(key));
    }

    public IProperty getProperty(Object key)
    {
        return getItem(key);
    }

    public Property setProperty(Object key, Object value)
    {
        Integer id = toID(key);
        Property property = m_properties.get(id);
        if (property == null)
        {
            property = new Property(id, value, 0);
            m_properties.put(id, property);
        }
        else
        {
            property.setValue(value);
        }
        return property;
    }

    public Property setProperty(Object key, Object value, int flags)
    {
        Property property = setProperty(key, value);
        property.setFlags(flags);
        return property;
    }

    /**
     * Adds a nested bag under the key, a new empty one when bag is null.
     */
    public Property addPropertyBag(Object key, PropertyBag bag)
    {
        return setProperty(key, bag != null ? bag : newBag());
    }

    /**
     * Adds an empty array bag: a nested bag whose count SI_TOTAL is 0.
     */
    public Property addArray(Object key)
    {
        PropertyBag array = newBag();
        array.setProperty("SI_TOTAL", Integer.valueOf(0));
        return addPropertyBag(key, array);
    }

    public PropertyBag getPropertyBag(Object key)
    {
        Object value = get(key);
        return value instanceof PropertyBag ? (PropertyBag) value : null;
    }

    public IProperties getProperties(Object key)
    {
        return getPropertyBag(key);
    }

    public IProperties getProperties(Object key, boolean create)
    {
        PropertyBag bag = getPropertyBag(key);
        if (bag == null && create)
            bag = addPropertyBag(key, null).getPropertyBag();
        return bag;
    }

    public String getString(Object key)
    {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public int getInt(Object key)
    {
        Object value = get(key);
        if (value instanceof Number)
            return ((Number) value).intValue();
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue() ? 1 : 0;
        if (value instanceof String)
            return Integer.parseInt(((String) value).trim());
        return 0;
    }

    public long getLong(Object key)
    {
        Object value = get(key);
        if (value instanceof Number)
            return ((Number) value).longValue();
        if (value instanceof String)
            return Long.parseLong(((String) value).trim());
        return 0L;
    }

    public boolean getBoolean(Object key)
    {
        Object value = get(key);
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue();
        if (value instanceof Number)
            return ((Number) value).intValue() != 0;
        if (value instanceof String)
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        return false;
    }

    /**
     * Removes every property of this bag.
     */
    public void removeAllLocal()
    {
        m_properties.clear();
    }

    public Object get(Object key)
    {
        Property property = m_properties.get(toID(key));
        return property == null ? null : property.getValue();
    }

    public boolean containsKey(Object key)
    {
        return m_properties.containsKey(toID(key));
    }

    public Object put(Integer key, Object value)
    {
        Object old = get(key);
        setProperty(key, value);
        return old;
    }

    public Object remove(Object key)
    {
        Property property = m_properties.remove(toID(key));
        return property == null ? null : property.getValue();
    }

    public int size()
    {
        return m_properties.size();
    }

    public Set<Integer> keySet()
    {
        return m_properties.keySet();
    }

    public Set<Map.Entry<Integer, Object>> entrySet()
    {
        return new AbstractSet<Map.Entry<Integer, Object>>()
        {
            public int size()
            {
                return m_properties.size();
            }

            public Iterator<Map.Entry<Integer, Object>> iterator()
            {
                final Iterator<Property> properties = m_properties.values().iterator();
                return new Iterator<Map.Entry<Integer, Object>>()
                {
                    public boolean hasNext()
                    {
                        return properties.hasNext();
                    }

                    public Map.Entry<Integer, Object> next()
                    {
                        final Property property = properties.next();
                        return new AbstractMap.SimpleEntry<Integer, Object>(property.getID(), property.getValue())
                        {
                            public Object setValue(Object value)
                            {
                                property.setValue(value);
                                return super.setValue(value);
                            }
                        };
                    }

                    public void remove()
                    {
                        properties.remove();
                    }
                };
            }
        };
    }
}
