/*
 * Queries, creates and commits CMS objects for one security session over the InfoStore service.
 * The constructor looks up the service on the named APS server through the service manager and
 * keeps a proxy to it. query takes the first batch and then pages through an iterator, turning
 * each wire object into an InfoObject through read. newInfoObject asks the CMS for a fresh CUID.
 * commit packs every object into wire form, sends them all together and reads the CMS's answer
 * back into the same objects. Service faults are mapped through InfoStoreException.map, and
 * transport failures become ServiceFailure.
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.AbstractStubHelper;
import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.enterprise.ocaframework.WireOb2Packer;
import com.dranetor.enterprise.ocaframework.WireOb3Unpacker;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorEx3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3Helper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.UIDsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob3;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.properties.internal.PropertyIDs;
import com.dranetor.thirdparty.org.omg.CORBA.BooleanHolder;
import com.dranetor.thirdparty.org.omg.CORBA.SystemException;

/**
 * The InfoStore of a session: the CMS's InfoStore service, reached through the service manager for
 * the session's URI. The CMS sends each object as a wire object (its ID, its name and its other
 * properties as a packed bag); the InfoStore hands them out as InfoObjects, and packs the objects
 * of a commit the same way.
 */
class InfoStore implements IInternalInfoStore
{
    /**
     * Narrows the stub that the service manager returns to the InfoStore interface.
     */
    private static final IManagedService.IHelperFactory INFOSTORE_HELPER = AbstractStubHelper.narrowingWith(InfoStoreEx3Helper::narrow);

    private final ISecuritySession m_session;
    private final _InfoStoreEx3Proxy m_infoStore;

    InfoStore(String svr, ISecuritySession session) throws SDKException
    {
        m_session = session;
        try
        {
            m_infoStore = new _InfoStoreEx3Proxy(ServiceMgrFactory.getServiceMgr().getManagedService("NO_ID", "InfoStore",
                new ServerSpec(svr, "aps", session.getAPSName(), session.getClusterName()), session.getUserURI(),
                session.getLogonToken(), INFOSTORE_HELPER));
        }
        catch (OCAFrameworkException e)
        {
            throw SDKException.map(e);
        }
    }

    private SDKException unreachable(SystemException e)
    {
        // Names the service and the session's APS in the failure.
        return new SDKException.ServiceFailure("InfoStore", m_session.getAPSName(), e);
    }

    /**
     * The objects that the query selects, in the CMS's order; a query that counts gives one object
     * whose SI_AGGREGATE_COUNT holds the counts.
     */
    public IInfoObjects query(String query) throws SDKException
    {
        // Passing this store lets add(kind) on the result create new objects through it.
        InfoObjects result = new InfoObjects(this);
        InfoWireObjects3Holder objects = new InfoWireObjects3Holder();
        // If the service leaves this null, the first batch is the whole answer.
        InfoObjectWireIteratorEx3Holder rest = new InfoObjectWireIteratorEx3Holder();
        try
        {
            m_infoStore.queryEx3(ISecuritySession.CURRENT_VERSION, 0, query, objects, rest);
            addAll(result, objects.value);
            if (rest.value != null)
            {
                try
                {
                    // Starts true so the loop runs at least once; each call refills objects and
                    // more, and the loop ends when the service sets more to false.
                    BooleanHolder more = new BooleanHolder(true);
                    while (more.value)
                    {
                        rest.value.getNextBatchEx3(ISecuritySession.CURRENT_VERSION, objects, more);
                        addAll(result, objects.value);
                    }
                }
                finally
                {
                    // The iterator is freed even when paging fails, so it is released on every
                    // path.
                    rest.value.free();
                }
            }
        }
        catch (oca_abuse e)
        {
            throw InfoStoreException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
        return result;
    }

    private void addAll(InfoObjects result, info_wire_ob3[] objects)
    {
        for (int i = 0; i < objects.length; i++)
        {
            // Queried objects start as not new, so isNew is false for them.
            InfoObject obj = new InfoObject(m_session, false);
            read(obj, objects[i]);
            result.add(obj);
        }
    }

    private static void read(InfoObject obj, info_wire_ob3 wire)
    {
        PropertyBag properties = (PropertyBag) obj.properties();
        // Runs before unpacking, which matters when commit rereads an object that already holds
        // properties.
        properties.removeAllLocal();
        WireOb3Unpacker unpacker = new WireOb3Unpacker();
        unpacker.initialize(wire.propBag);
        properties.unpack(unpacker);
        // A wire object whose uid is 0 keeps whatever SI_NAME and SI_ID its packed bag carried;
        // otherwise the wire's own name and uid override them. For example, uid 42 with the name
        // "Sales" sets SI_ID to 42 and SI_NAME to "Sales".
        if (wire.uid != 0)
        {
            properties.setProperty(PropertyIDs.SI_NAME, wire.name);
            properties.setProperty(PropertyIDs.SI_ID, Integer.valueOf(wire.uid));
        }
    }

    public IInfoObjects newInfoObjectCollection()
    {
        return new InfoObjects(this);
    }

    /**
     * A new object of the kind, with a CUID that the CMS gave.
     */
    InfoObject newInfoObject(String kind) throws SDKException
    {
        UIDsHolder cuids = new UIDsHolder();
        try
        {
            // Asks for exactly one UID, so only cuids.value[0] is read below.
            m_infoStore.getUIDsEx3(ISecuritySession.CURRENT_VERSION, 1, cuids);
        }
        catch (oca_abuse e)
        {
            throw InfoStoreException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
        // Marked new; getID reads 0 because no SI_ID is set until the object is committed.
        InfoObject obj = new InfoObject(m_session, true);
        obj.properties().setProperty(PropertyIDs.SI_KIND, kind);
        obj.properties().setProperty(PropertyIDs.SI_CUID, cuids.value[0]);
        return obj;
    }

    /**
     * Sends every object of the collection, a new one with the ID 0; the CMS answers with each
     * object as it stored it, in the same order.
     */
    public void commit(IInfoObjects objects) throws SDKException
    {
        // One wire entry per object, in the collection's order, so that the answer can be matched
        // by index below.
        info_wire_ob3[] wire = new info_wire_ob3[objects.size()];
        for (int i = 0; i < wire.length; i++)
        {
            IInfoObject obj = objects.get(i);
            PropertyBag properties = (PropertyBag) obj.properties();
            String name = properties.getString(PropertyIDs.SI_NAME);
            // A missing SI_NAME is sent as the empty string; getID gives 0 for an object without
            // SI_ID, such as a new one.
            wire[i] = new info_wire_ob3(obj.getID(), name == null ? "" : name, new WireOb2Packer().pack(properties, 0, 0, true));
        }
        InfoWireObjects3Holder stored = new InfoWireObjects3Holder();
        try
        {
            m_infoStore.commitEx3(ISecuritySession.CURRENT_VERSION, 0, wire, stored);
        }
        catch (oca_abuse e)
        {
            throw InfoStoreException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
        // Expects the answer to hold one entry per object sent, in the same order; each object is
        // reread from its stored entry and stops being new. The cast requires every object in the
        // collection to be an InfoObject.
        for (int i = 0; i < wire.length; i++)
        {
            InfoObject obj = (InfoObject) objects.get(i);
            read(obj, stored.value[i]);
            obj.committed();
        }
    }

    public String toString()
    {
        return "(InfoStore:session=" + m_session + ")";
    }
}
