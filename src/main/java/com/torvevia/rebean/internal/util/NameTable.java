package com.torvevia.rebean.internal.util;

import com.torvevia.rebean.internal.xml.IXmlNameTable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Simple implementation of a string table that should be used to optimize the storage of strings that are used in multiple places inside an
 * object graph.
 */
public class NameTable implements IXmlNameTable, Serializable
{
	private static final long serialVersionUID = 1L;

	/** map for name addition */
    private Map<String, WeakReference<String>> map = createMap();
    
    /**
     * Add an element to this table.
     */
    public final String add(String text)
    {
        if (text == null)
            return null;

        String s = null;
        // The map has weak keys and WeakReference values, since a strong value holding the key
        // would keep the entry alive. An entry vanishes once nothing else holds the string.
        WeakReference<String> ref = map.get(text);
        if (ref != null)
        {
            s = ref.get();
        }
        // If the entry is missing or already collected, the given instance becomes the shared one.
        if (s == null)
        {
            s = text;
            map.put(s, new WeakReference<String>(s));
        }

        return s;
    }

    /**
     * Get an element from this table that matches the specified string
     * @see IXmlNameTable#get(String)
     */
    public final String get(String text)
    {
        if (text == null)
        {
            return null;
        }
        WeakReference<String> ref = map.get(text);
        return ref == null ? null : ref.get();
    }

    /** 
     * Specify the serialization method to use. 
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // Keys are copied first because the weak map can shrink while it is iterated. Only the
        // strings are written, not the references.
        Collection<String> strings = new ArrayList<String>(map.keySet());
        out.writeObject(strings);
    }

    /** 
     * Specify the deserialization method to use.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // The map is rebuilt because default deserialization is not run and field initializers are
        // skipped, which would leave it null. Restored entries last only while something else
        // refers to the strings.
        map = createMap();

        Collection<String> strings = (Collection<String>) in.readObject();
        for (String s : strings)
        {
            add(s);
        }
    }

    /**
     * Creates the map to be used.
     */
    private static Map<String, WeakReference<String>> createMap()
    {
        return new WeakHashMap<String, WeakReference<String>>();
    }
}
