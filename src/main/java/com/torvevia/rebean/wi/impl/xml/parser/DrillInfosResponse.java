/*
 * Filled only through package-private adders that refuse null, and read through getters that
 * return views.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillHierarchy;
import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This structure contains the parsed drill information.
 * <p>
 * It holds the drill hierarchies and the free drill objects.
 */
public final class DrillInfosResponse {
    private List<IDrillHierarchy> drillHierarchies = new ArrayList<IDrillHierarchy>(1);
    private List<IDrillElement> freeDrillObjects = new ArrayList<IDrillElement>(1);

    public List<IDrillHierarchy> getDrillHierarchies() {
        // The view is read-only but live: later additions show through it, and writes through it
        // throw UnsupportedOperationException.
        return Collections.unmodifiableList(drillHierarchies);
    }

    public List<IDrillElement> getFreeDrillObjects() {
        return Collections.unmodifiableList(freeDrillObjects);
    }

    void addDrillHierarchy(IDrillHierarchy drillHierarchy) {
        // A null hierarchy fails the contract check before anything is stored.
        Check.isNotNull(drillHierarchy, "drillHierarchy");
        drillHierarchies.add(drillHierarchy);
    }

    void addFreeDrillObjects(IDrillElement drillObject) {
        Check.isNotNull(drillObject, "drillObject");
        freeDrillObjects.add(drillObject);
    }


}
