package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.occa.infostore.IRightID;
import com.dranetor.sdk.occa.infostore.IRole;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A role: an ID, a description and the rights that it grants. getRole gives the one role of an ID
 * that the whole process shares (the enumeration of the roles); makeRole makes a role of its own
 * for one plugin.
 */
public class Role implements IRole, IPersistRole
{
    private static final Map<Integer, Role> s_roles = new HashMap<Integer, Role>();

    private final int m_id;
    private final String m_description;
    private final Set<IRightID> m_rights = new LinkedHashSet<IRightID>();

    private Role(int id, String description)
    {
        m_id = id;
        m_description = description;
    }

    public static IRole makeRole(int id, String description)
    {
        return new Role(id, description);
    }

    public static synchronized IRole getRole(int id)
    {
        Role role = s_roles.get(Integer.valueOf(id));
        if (role == null)
        {
            role = new Role(id, null);
            s_roles.put(Integer.valueOf(id), role);
        }
        return role;
    }

    public int getID()
    {
        return m_id;
    }

    public String toString()
    {
        return "(Role:id=" + m_id + ",description=" + m_description + ")";
    }

    public synchronized void addPluginRights(IRightID[] rights)
    {
        m_rights.addAll(Arrays.asList(rights));
    }
}
