package com.dranetor.sdk.occa.report.lib;

import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;
import com.jalrolor.client.helper.XMLSerializationHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A list of SDK objects that is copied and compared element by element: a deep copy clones the
 * elements that can be cloned, and two lists have the same content when their elements have it,
 * in order. As XML, each element is an "Item" element: an object element for an XML object, else
 * a variant element; on load every child element adds one element, in order. Listeners added
 * with addEventListener are told of each element added, set or removed, and of clearing.
 */
public class ClonableList<T> extends ArrayList<T> implements IClone, IXMLSerializable
{
    private transient List<IListEventListener> m_eventListeners = null;

    public ClonableList()
    {
    }

    public void addEventListener(IListEventListener listener)
    {
        if (m_eventListeners == null)
            m_eventListeners = new ArrayList<IListEventListener>();
        if (!m_eventListeners.contains(listener))
            m_eventListeners.add(listener);
    }

    /**
     * What tells one element from another in this list; by default the element itself. A
     * subclass can name another ID, such as a style's, so that elements with the same ID are found
     * as one.
     */
    protected Object getUniqueID(T obj)
    {
        return obj;
    }

    public int indexOf(Object o)
    {
        Object id;
        try
        {
            id = getUniqueID((T) o);
        }
        catch (ClassCastException e)
        {
            return super.indexOf(o);
        }
        for (int i = 0; i < size(); i++)
        {
            Object other = getUniqueID(get(i));
            if (id == null ? other == null : id.equals(other))
                return i;
        }
        return -1;
    }

    private void fireOnChange()
    {
        if (m_eventListeners == null)
            return;
        EventObject event = new EventObject(this);
        for (IListEventListener listener : new ArrayList<IListEventListener>(m_eventListeners))
            listener.onChange(event);
    }

    public boolean add(T item)
    {
        boolean added = super.add(item);
        fireOnChange();
        return added;
    }

    public void add(int index, T item)
    {
        super.add(index, item);
        fireOnChange();
    }

    public T set(int index, T item)
    {
        T old = super.set(index, item);
        fireOnChange();
        return old;
    }

    public T remove(int index)
    {
        T old = super.remove(index);
        fireOnChange();
        return old;
    }

    public boolean remove(Object item)
    {
        boolean removed = super.remove(item);
        if (removed)
            fireOnChange();
        return removed;
    }

    public void clear()
    {
        boolean wasEmpty = isEmpty();
        super.clear();
        if (!wasEmpty)
            fireOnChange();
    }

    public Object clone(boolean deepCopy)
    {
        ClonableList<T> copy;
        try
        {
            copy = getClass().getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            copy = new ClonableList<T>();
        }
        copyTo(copy, deepCopy);
        return copy;
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        ClonableList<T> dest = (ClonableList<T>) destObject;
        dest.clear();
        for (T item : this)
        {
            if (deepCopy && item instanceof IClone)
                dest.add((T) ((IClone) item).clone(true));
            else
                dest.add(item);
        }
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof ClonableList))
            return false;
        ClonableList<?> other = (ClonableList<?>) obj;
        if (other.size() != size())
            return false;
        for (int i = 0; i < size(); i++)
        {
            Object mine = get(i);
            Object theirs = other.get(i);
            if (mine instanceof IClone ? !((IClone) mine).hasContent(theirs) : !(mine == null ? theirs == null : mine.equals(theirs)))
                return false;
        }
        return true;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] bLoaded)
    {
        Object member = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (member != null)
            add((T) member);
        return member;
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        if (attrs.getValue("VariantType") != null || attrs.getValue("xsi:type") != null)
            add((T) XMLSerializationHelper.getVariantObject(sVal, attrs));
    }

    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
    {
    }

    public void endElement(String eleName, Map<Object, Object> objState)
    {
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        String typeName = com.dranetor.xml.serialization.XMLConverter.getXMLFromClassName(getClass().getName());
        writer.writeStartElement(typeName, XMLSerializationHelper.getHeaderAttributes(typeName));
        saveContents(writer, ctxt);
        writer.writeEndElement(typeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        for (T item : this)
        {
            if (item instanceof IXMLSerializable)
                writer.writeObjectElement((IXMLSerializable) item, "Item", ctxt);
            else
                XMLSerializationHelper.writeVariantObject(writer, "Item", item, ctxt);
        }
    }
}
