package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.storage.InputArchive;
import com.dranetor.reports.queryengine.collections.IProperties;
import com.dranetor.reports.queryengine.collections.Properties;
import com.torvevia.reports.datamodel.DFProperty;
import com.torvevia.reports.datamodel.IDFProperty;
import java.util.ArrayList;
import java.util.List;

/**
 * A property of a query engine connection: a data foundation property with the driver's
 * attribute bits, whether it was made offline, and its child properties.
 */
public class Property extends DFProperty implements IProperty
{
    private int attribute;

    private boolean isOffline;

    /** The child properties; getChildProperties and getChildPropertiesObject create the collection. */
    public Properties childProperties;

    public Property()
    {
    }

    public Property(Session session)
    {
    }

    /** The driver's attribute bits. */
    public int getAttribute()
    {
        return this.attribute;
    }

    public void setAttribute(int attribute)
    {
        this.attribute = attribute;
    }

    public long getAttributes()
    {
        return this.attribute;
    }

    public void setIsOffline(boolean isOffline)
    {
        this.isOffline = isOffline;
    }

    /** A copy of the child properties; the collection of them is created on the first call. */
    public List<IDFProperty> getChildProperties()
    {
        return new ArrayList<IDFProperty>(getChildPropertiesObject());
    }

    /** The collection of the child properties, which looks them up by name; created on the first call. */
    public IProperties getChildPropertiesObject()
    {
        if (this.childProperties == null)
        {
            this.childProperties = new Properties(false);
        }
        return this.childProperties;
    }

    /**
     * A plain stand-in for the query engine's archive of a property, which is not here: it reads
     * nothing and gives none.
     */
    public static Property Load(ISession session, LoadState loadState, InputArchive inputArchive)
    {
        return null;
    }
}
