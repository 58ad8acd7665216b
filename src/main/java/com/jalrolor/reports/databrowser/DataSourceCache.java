package com.jalrolor.reports.databrowser;

import java.util.HashMap;
import java.util.Map;

/**
 * The data sources a document's browsers use, by name: one acquired is kept until each of its
 * users has released it.
 */
public class DataSourceCache {
    private final Map<String, DataSource> sources = new HashMap<String, DataSource>();
    private final Map<DataSource, Integer> users = new HashMap<DataSource, Integer>();

    /**
     * The source of that name while it is held, else null.
     */
    public synchronized DataSource find(String name, boolean flag, boolean flag2) {
        return this.sources.get(name);
    }

    /**
     * The source of that name, made when none is held; each call is one more user.
     */
    public synchronized DataSource acquire(String name, boolean flag, boolean flag2) {
        DataSource ds = this.sources.get(name);
        if (ds == null) {
            ds = new DataSource(name);
            this.sources.put(name, ds);
        }
        Integer count = this.users.get(ds);
        this.users.put(ds, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
        return ds;
    }

    /**
     * One user fewer; the last one drops the source.
     */
    public synchronized void release(DataSource ds) {
        Integer count = this.users.get(ds);
        if (count == null) {
            return;
        }
        if (count.intValue() > 1) {
            this.users.put(ds, Integer.valueOf(count.intValue() - 1));
        } else {
            this.users.remove(ds);
            this.sources.values().remove(ds);
        }
    }
}
