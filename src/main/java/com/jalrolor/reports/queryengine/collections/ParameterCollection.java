package com.jalrolor.reports.queryengine.collections;

import com.jalrolor.reports.queryengine.ConnectionParameter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The parameters of a connection, in the order they were added.
 */
public class ParameterCollection {
    private final List<ConnectionParameter> parameters = new ArrayList<ConnectionParameter>();

    public void add(ConnectionParameter parameter) {
        this.parameters.add(parameter);
    }

    public Iterator iterator() {
        return this.parameters.iterator();
    }
}
