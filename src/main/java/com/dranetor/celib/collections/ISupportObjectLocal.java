package com.dranetor.celib.collections;

import java.util.Map;

/**
 * An object that keeps the values which ObjectLocal instances associate with it.
 */
public interface ISupportObjectLocal
{
    public Map getObjectLocals();

    public void setObjectLocals(Map objectLocals);
}
