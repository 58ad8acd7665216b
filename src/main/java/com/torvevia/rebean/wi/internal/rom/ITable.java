/*
 * A dynamic block whose report elements sit in zones. Each zone is keyed by a horizontal and a
 * vertical cap type and a horizontal and a vertical break. Elements are added, read and removed by
 * zone, and getZoneOfElement finds the zone for a given element. The table also exposes its data
 * spec and can remove an axis by index.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.CapType;

public interface ITable extends IDynamicBlock {

    /**
     * Immutable key for the table's zones. Either break may be null.
     */
    public static class Zone {

        private final CapType horizontalType;

        private final CapType verticalType;

        private final IBreak horizontalBreak;

        private final IBreak verticalBreak;

        public Zone(CapType horizontalType, CapType verticalType, IBreak horizontalBreak, IBreak verticalBreak) { this.horizontalType = horizontalType; this.verticalType = verticalType; this.horizontalBreak = horizontalBreak; this.verticalBreak = verticalBreak; }

        public CapType getHorizontalType() { return horizontalType; }

        public CapType getVerticalType() { return verticalType; }

        public IBreak getHorizontalBreak() { return horizontalBreak; }

        public IBreak getVerticalBreak() { return verticalBreak; }

        /**
         * A null break yields a null ID here instead of throwing; otherwise the break's own boxed
         * ID is returned.
         */
        public Integer getHorizontalBreakID() { return horizontalBreak == null ? null : horizontalBreak.getID(); }

        public Integer getVerticalBreakID() { return verticalBreak == null ? null : verticalBreak.getID(); }

        @Override
        public boolean equals(Object other) {
            // The instanceof test also rejects null, so equals(null) returns false.
            if (!(other instanceof Zone)) {
                return false;
            }
            Zone o = (Zone) other;
            // Cap types and breaks are all compared by reference. Two zones therefore match only
            // when they hold the very same break objects; breaks that are equal in content but
            // distinct objects do not match.
            return horizontalType == o.horizontalType && verticalType == o.verticalType
                    && horizontalBreak == o.horizontalBreak && verticalBreak == o.verticalBreak;
        }

        @Override
        public int hashCode() {
            // Breaks are hashed by identity to agree with the reference comparison in equals, so
            // equal zones always hash alike; a null break hashes as 0.
            return java.util.Objects.hash(horizontalType, verticalType, System.identityHashCode(horizontalBreak),
                    System.identityHashCode(verticalBreak));
        }
    }

    void addElement(IReportElement reportElement, ITable.Zone zone);


    IDataSpec getDataSpec();

    IReportElement getElement(ITable.Zone zone);

    ITable.Zone getZoneOfElement(IReportElement reportElement);

    void removeAxis(int index);

    void removeElement(ITable.Zone zone);
}
