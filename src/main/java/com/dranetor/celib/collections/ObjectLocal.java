package com.dranetor.celib.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * Like a ThreadLocal, but the value belongs to an object: each ObjectLocal keeps one value per
 * ISupportObjectLocal, in that object's own map. A value not set yet is initialValue().
 */
public class ObjectLocal
{
    protected Object initialValue()
    {
        return null;
    }

    public Object get(ISupportObjectLocal owner)
    {
        synchronized (owner)
        {
            Map locals = owner.getObjectLocals();
            if (locals != null && locals.containsKey(this))
                return locals.get(this);
            Object value = initialValue();
            writableLocals(owner).put(this, value);
            return value;
        }
    }

    /**
     * Sets this object's value and returns the one it had before.
     */
    public Object set(ISupportObjectLocal owner, Object value)
    {
        synchronized (owner)
        {
            return writableLocals(owner).put(this, value);
        }
    }

    /**
     * An owner may start with a shared empty map; it gets a map of its own on the first write.
     */
    private static Map writableLocals(ISupportObjectLocal owner)
    {
        Map locals = owner.getObjectLocals();
        if (locals == null || locals == EmptyCollections.MAP)
        {
            locals = new HashMap();
            owner.setObjectLocals(locals);
        }
        return locals;
    }
}
