/*
 * Answers queries and commits for one session against the server's shared object map, locking on
 * the server for both, and fails with SESSION_INVALID once the session is logged off. queryEx3
 * parses the text with InfoQuery and maps CI_SYSTEMOBJS to CI_SYSTEMOBJECTS. It keeps the objects
 * whose kind's plugin names that table; objects with no plugin, or whose plugin names no table,
 * fall into CI_INFOOBJECTS. It returns all matches at once with no iterator, and a COUNT query
 * returns a single ID-0 object holding the number of rows whose first selected property is set.
 * commitEx3 unpacks and checks every entry before storing any, so a bad entry changes nothing. New
 * objects get a fresh SI_ID, a CUID and parent 0, a sent SI_ID is ignored, and each stored object
 * comes back with all its properties.
 */
package com.dranetor.cms;

import com.dranetor.celib.properties.IDHelper;
import com.dranetor.celib.properties.Property;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.WireOb2Packer;
import com.dranetor.enterprise.ocaframework.WireOb2Unpacker;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoCollectionListener;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorEx3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3POA;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDExsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.UIDsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob3;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The CMS stand-in's InfoStore of one session. Each object lives in the table that the plugin of
 * its kind names (SI_TABLE); it goes to the client as a wire object: its ID, its name and the
 * selected properties packed. A commit stores new objects (ID 0), which must be of a kind that a
 * plugin describes, under new IDs, and changed ones over the stored properties.
 */
class CMSInfoStore extends InfoStoreEx3POA
{
    private static final String[] TABLES = { "CI_INFOOBJECTS", "CI_SYSTEMOBJECTS", "CI_APPOBJECTS" };

    private final CMSServer m_server;
    private final CMSServer.Session m_session;

    CMSInfoStore(CMSServer server, CMSServer.Session session)
    {
        m_server = server;
        m_session = session;
    }

    private void checkSession() throws oca_abuse
    {
        if (m_session.m_loggedOff)
            throw CMSServer.abuse(CMSServer.SESSION_INVALID, "The session has been logged off.");
    }

    private PropertyBag plugin(String kind)
    {
        for (PropertyBag plugin : m_server.m_plugins.values())
        {
            if (plugin.getString("SI_KIND").equalsIgnoreCase(kind))
                return plugin;
        }
        return null;
    }

    private String table(PropertyBag obj)
    {
        PropertyBag plugin = plugin(obj.getString("SI_KIND"));
        return plugin != null && plugin.getString("SI_TABLE") != null ? plugin.getString("SI_TABLE") : TABLES[0];
    }

    public int queryEx3(int flags, int options, String query, InfoWireObjects3Holder objects, InfoObjectWireIteratorEx3Holder rest)
        throws oca_abuse
    {
        checkSession();
        InfoQuery q;
        try
        {
            q = new InfoQuery(query);
        }
        catch (IllegalArgumentException e)
        {
            throw CMSServer.abuse(CMSServer.QUERY_INVALID, "The query \"" + query + "\" is not valid: " + e.getMessage() + ".");
        }
        String table = q.m_table.equals("CI_SYSTEMOBJS") ? "CI_SYSTEMOBJECTS" : q.m_table;
        if (!java.util.Arrays.asList(TABLES).contains(table))
            throw CMSServer.abuse(CMSServer.QUERY_INVALID, "The query \"" + query + "\" names no table of the CMS.");
        List<info_wire_ob3> wire = new ArrayList<info_wire_ob3>();
        synchronized (m_server)
        {
            List<PropertyBag> rows = new ArrayList<PropertyBag>();
            for (PropertyBag obj : m_server.m_objects.values())
            {
                if (table(obj).equals(table))
                    rows.add(obj);
            }
            rows = q.run(rows);
            if (q.m_count)
            {
                int count = 0;
                for (PropertyBag obj : rows)
                {
                    if (obj.get(q.m_select.get(0)) != null)
                        count++;
                }
                PropertyBag counts = new PropertyBag();
                counts.setProperty(q.m_select.get(0), Integer.valueOf(count));
                PropertyBag aggregate = new PropertyBag();
                aggregate.addPropertyBag("SI_AGGREGATE_COUNT", counts);
                wire.add(new info_wire_ob3(0, "", new WireOb2Packer().pack(aggregate, 0, 0, true)));
            }
            else
            {
                for (PropertyBag obj : rows)
                    wire.add(toWire(obj, q.m_select));
            }
        }
        objects.value = wire.toArray(new info_wire_ob3[wire.size()]);
        rest.value = null;
        return 0;
    }

    private static info_wire_ob3 toWire(PropertyBag obj, List<String> select)
    {
        PropertyBag selected = obj;
        if (!select.contains("*"))
        {
            selected = new PropertyBag();
            for (Iterator it = obj.allIterator(); it.hasNext();)
            {
                Property property = (Property) it.next();
                if (select.contains(IDHelper.idToName(property.getID())))
                    selected.setProperty(property.getID(), property.getValue(), property.getFlags());
            }
        }
        String name = obj.getString("SI_NAME");
        return new info_wire_ob3(obj.getInt("SI_ID"), name == null ? "" : name, new WireOb2Packer().pack(selected, 0, 0, true));
    }

    public int commitEx3(int flags, int options, info_wire_ob3[] objs, InfoWireObjects3Holder stored) throws oca_abuse
    {
        checkSession();
        synchronized (m_server)
        {
            PropertyBag[] changes = new PropertyBag[objs.length];
            for (int i = 0; i < objs.length; i++)
            {
                changes[i] = new PropertyBag();
                WireOb2Unpacker unpacker = new WireOb2Unpacker();
                unpacker.initialize(objs[i].propBag);
                changes[i].unpack(unpacker);
                if (objs[i].uid == 0 && plugin(changes[i].getString("SI_KIND")) == null)
                    throw CMSServer.abuse(CMSServer.COMMIT_FAILED, "The new object " + objs[i].name + " is of the kind "
                        + changes[i].getString("SI_KIND") + ", which no plugin describes.");
                if (objs[i].uid != 0 && !m_server.m_objects.containsKey(Integer.valueOf(objs[i].uid)))
                    throw CMSServer.abuse(CMSServer.COMMIT_FAILED, "The object " + objs[i].uid + " does not exist.");
            }
            stored.value = new info_wire_ob3[objs.length];
            for (int i = 0; i < objs.length; i++)
            {
                PropertyBag obj;
                if (objs[i].uid == 0)
                {
                    obj = new PropertyBag();
                    obj.setProperty("SI_ID", Integer.valueOf(m_server.nextID()));
                    obj.setProperty("SI_CUID", CMSServer.newCUID());
                    obj.setProperty("SI_PARENTID", Integer.valueOf(0));
                    m_server.m_objects.put(Integer.valueOf(obj.getInt("SI_ID")), obj);
                }
                else
                {
                    obj = m_server.m_objects.get(Integer.valueOf(objs[i].uid));
                }
                for (Iterator it = changes[i].allIterator(); it.hasNext();)
                {
                    Property property = (Property) it.next();
                    if (!property.getID().equals(IDHelper.nameToID("SI_ID")))
                        obj.setProperty(property.getID(), property.getValue(), property.getFlags());
                }
                obj.setProperty("SI_NAME", objs[i].name);
                stored.value[i] = toWire(obj, java.util.Collections.singletonList("*"));
            }
        }
        return 0;
    }

    public void getUIDsEx3(int flags, int count, UIDsHolder cuids) throws oca_abuse
    {
        checkSession();
        cuids.value = new String[count];
        for (int i = 0; i < count; i++)
            cuids.value[i] = CMSServer.newCUID();
    }

    public void getUIDs(int count, UIDsHolder cuids) throws oca_abuse
    {
        getUIDsEx3(0, count, cuids);
    }

    public void free()
    {
    }

    public void freeEx3(int flags)
    {
    }

    public int commit(int options, info_wire_ob[] objs, InfoWireObjectsHolder stored)
    {
        throw CMSServer.unsupported("commit");
    }

    public int prepare_commit(int options, InfoWireObjectIDsHolder ids)
    {
        throw CMSServer.unsupported("prepare_commit");
    }

    public int query(int options, String query, InfoWireObjectsHolder objects)
    {
        throw CMSServer.unsupported("query");
    }

    public int register_query(int numPropsToLoad, String query, int pollInterval, InfoCollectionListener listener)
    {
        throw CMSServer.unsupported("register_query");
    }

    public void unregister_query(int queryID)
    {
        throw CMSServer.unsupported("unregister_query");
    }

    public int queryEx(int options, String query, InfoWireObjectsHolder objects, InfoObjectWireIteratorHolder rest)
    {
        throw CMSServer.unsupported("queryEx");
    }

    public int prepare_commitEx2(int options, InfoWireObjectIDExsHolder ids)
    {
        throw CMSServer.unsupported("prepare_commitEx2");
    }

    public int prepare_commitEx3(int flags, int options, InfoWireObjectIDExsHolder ids)
    {
        throw CMSServer.unsupported("prepare_commitEx3");
    }
}
