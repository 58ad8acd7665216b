/*
 * Checks compareNavigationHierarchies on hierarchies built by hierarchy: a single root folder node
 * whose children are one node per field name. A copy built separately compares true. A different
 * child, a missing child or a null kept hierarchy compares false.
 */
package com.torvevia.reports.datamodel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.reports.datainterface.IHierarchyNode;
import com.torvevia.reports.datainterface.NavigationHierarchyNode;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.jupiter.api.Test;

/**
 * A data foundation resyncs a connection's navigation hierarchy and reports the connection as
 * changed only when the rebuilt hierarchy differs from the one it keeps.
 */
class NavigationHierarchyComparatorTest
{
    @Test
    void aRebuiltHierarchyIsUnchangedUntilANodeBelowDiffers()
    {
        LinkedHashSet<IHierarchyNode> kept = hierarchy("Region", "Country");
        // Both sets are built separately, so the match rests on their content, not on shared
        // objects.
        assertTrue(NavigationHierarchyComparator.compareNavigationHierarchies(kept, hierarchy("Region", "Country")));
        assertFalse(NavigationHierarchyComparator.compareNavigationHierarchies(kept, hierarchy("Region", "City")));
        assertFalse(NavigationHierarchyComparator.compareNavigationHierarchies(kept, hierarchy("Region")));
        // A null first argument returns false instead of throwing.
        assertFalse(NavigationHierarchyComparator.compareNavigationHierarchies(null, kept));
    }

    /**
     * Each folder uses its name for the first three constructor arguments and null for the last
     * two. LinkedHashSet keeps the children in the order given, and no field names gives the root
     * an empty child set.
     */
    private static LinkedHashSet<IHierarchyNode> hierarchy(String folder, String... fields)
    {
        LinkedHashSet<IHierarchyNode> children = new LinkedHashSet<IHierarchyNode>();
        for (String field : fields)
        {
            children.add(new NavigationHierarchyNode(new NavigationFolder(field, field, field, null, null)));
        }
        return new LinkedHashSet<IHierarchyNode>(Arrays.asList(
            new NavigationHierarchyNode(new NavigationFolder(folder, folder, folder, null, null), children)));
    }
}
