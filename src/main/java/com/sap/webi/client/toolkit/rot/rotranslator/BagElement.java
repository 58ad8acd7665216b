package com.sap.webi.client.toolkit.rot.rotranslator;

/**
 * The bag element of the report output: a section's container.
 */
public class BagElement
{
    /**
     * What the objects of a bag share: whether the bag is a section, its block id and the
     * reference used as map name.
     */
    public static class Context
    {
        public boolean isSection;
        public String bid;
        public String ref;

        public Context(boolean isSection, String bid, String ref)
        {
            this.isSection = isSection;
            this.bid = bid;
            this.ref = ref;
        }
    }
}
