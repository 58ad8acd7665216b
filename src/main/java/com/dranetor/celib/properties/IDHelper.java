package com.dranetor.celib.properties;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps property names to property IDs and back. A name made of digits only, such as "4", is the
 * ID of the same number; it names an element of an array bag. Every other name, such as "SI_ID",
 * is given an ID of its own the first time it is seen, and keeps it for the life of the process.
 */
public class IDHelper
{
    /**
     * Named IDs are negative, so they never meet the non-negative IDs of array elements.
     */
    private static int s_nextNamedID = -1;

    private static final Map s_nameToID = new HashMap();
    private static final Map s_idToName = new HashMap();

    private IDHelper()
    {
    }

    public static synchronized Integer nameToID(String name)
    {
        if (name == null)
            return null;
        Integer id = (Integer) s_nameToID.get(name);
        if (id != null)
            return id;
        if (isIndex(name))
        {
            id = Integer.valueOf(name);
        }
        else
        {
            id = Integer.valueOf(s_nextNamedID--);
            s_idToName.put(id, name);
        }
        s_nameToID.put(name, id);
        return id;
    }

    public static synchronized String idToName(Integer id)
    {
        if (id == null)
            return null;
        String name = (String) s_idToName.get(id);
        return name != null ? name : id.toString();
    }

    public static String idToName(int id)
    {
        return idToName(Integer.valueOf(id));
    }

    private static boolean isIndex(String name)
    {
        if (name.length() == 0 || name.length() > 9)
            return false;
        for (int i = 0; i < name.length(); i++)
        {
            char ch = name.charAt(i);
            if (ch < '0' || ch > '9')
                return false;
        }
        return true;
    }
}
