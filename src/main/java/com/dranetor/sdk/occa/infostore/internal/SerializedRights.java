/*
 * Presents a property bag as a java.util.List of rights entries for one principal. The list
 * methods hand off to a PropertyArrayHelper built over the bag with the SI_TOTAL key. The same bag
 * also holds SI_PRINCIPAL_ID and, after removeAll, SI_REMOVE_ALL. assumeProperties moves these
 * control keys into another bag and rebuilds the helper over it, and copy pushes every entry of
 * the current bag outward.
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.celib.properties.PropertyArrayHelper;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.properties.IProperties;
import com.dranetor.sdk.properties.IProperty;
import com.dranetor.sdk.properties.internal.ISDKElement;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.AbstractList;

class SerializedRights extends AbstractList implements ISDKElement {

    private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.occa.infostore.internal.SerializedRights");

    private IProperties m_bag;

    private int m_principalID;

    private PropertyArrayHelper m_arrayHelper;

    /**
     * Wraps an existing bag: it reads the principal from the bag and leaves SI_TOTAL as found, so
     * any entries already there stay visible through the list.
     */
    public SerializedRights(IProperties bag) {
        super();
        m_bag = bag;
        m_principalID = m_bag.getInt(PropertyIDs.SI_PRINCIPAL_ID);
        m_arrayHelper = new PropertyArrayHelper((PropertyBag) m_bag, PropertyIDs.SI_TOTAL);
    }

    /**
     * Starts a fresh list: SI_TOTAL is written as 0 before the helper is built on it. The
     * principal goes both into the bag and into m_principalID, which removeAll later restores
     * from.
     */
    public SerializedRights(IProperties bag, int principalID) {
        super();
        m_bag = bag;
        m_bag.setProperty(PropertyIDs.SI_TOTAL, 0);
        m_bag.setProperty(PropertyIDs.SI_PRINCIPAL_ID, principalID);
        m_principalID = principalID;
        m_arrayHelper = new PropertyArrayHelper((PropertyBag) m_bag, PropertyIDs.SI_TOTAL);
    }

    /**
     * AbstractList.add(Object) calls this with index size(), so appends also go through the
     * helper. set and remove are not overridden, so AbstractList throws
     * UnsupportedOperationException for them.
     */
    public void add(int index, Object item) {
        m_arrayHelper.add(index, item);
    }

    public Object get(int index) {
        return m_arrayHelper == null ? null : m_arrayHelper.get(index);
    }

    public int size() {
        return m_arrayHelper == null ? 0 : m_arrayHelper.size();
    }

    /**
     * Copies only the control keys present in the current bag, then swaps bags. The helper must be
     * rebuilt because the old one was built over the old bag. No other entries are copied here.
     */
    public void assumeProperties(IProperties newBag) {
        copyProperty(PropertyIDs.SI_REMOVE_ALL, newBag);
        copyProperty(PropertyIDs.SI_PRINCIPAL_ID, newBag);
        copyProperty(PropertyIDs.SI_TOTAL, newBag);
        m_bag = newBag;
        m_arrayHelper = new PropertyArrayHelper((PropertyBag) m_bag, PropertyIDs.SI_TOTAL);
    }

    public void copy(IProperties properties) {
        properties.putAll(m_bag);
    }

    void removeAll() {
        // Remove references to old bag
        m_arrayHelper.clear();
        // Remove all the extra sub-properties put in the constructor. We want to
        // return the property bag to pristine condition except for our RemoveAll
        // and original principal ID.
        ((PropertyBag) m_bag).removeAllLocal();
        m_bag.setProperty(PropertyIDs.SI_REMOVE_ALL, true);
        // The principal comes from the field, not the bag, because the bag's local properties were
        // just removed.
        m_bag.setProperty(PropertyIDs.SI_PRINCIPAL_ID, m_principalID);
        m_bag.setProperty(PropertyIDs.SI_TOTAL, 0);
    }

    private void copyProperty(Integer id, IProperties to) {
        IProperty property = m_bag.getProperty(id);
        if (property != null) {
            to.setProperty(id, property.getValue());
        }
    }

}
