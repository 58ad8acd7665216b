/*
 * Declares an ordered set of DataSourceObject children reached by index, by ID or by name.
 */
package com.torvevia.rebean.wi;

public interface DataSourceObjects {
    public abstract int getChildCount();

    public abstract DataSourceObject getChildAt(int index);

    public abstract DataSourceObject getChild(String id);

    public abstract DataSourceObject getChildByName(String name);
}
