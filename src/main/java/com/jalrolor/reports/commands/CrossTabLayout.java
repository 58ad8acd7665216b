package com.jalrolor.reports.commands;

/**
 * Holds the arrangement types of a cross-tab's summaries and field grids.
 */
public class CrossTabLayout
{
    /**
     * How summaries are arranged: side by side (horizontal) or stacked (vertical). The value is
     * what is stored in a report and switched on.
     */
    public static final class ArrangementType
    {
        public static final int INVALID_VALUE = -1;
        public static final int HORIZONTAL_VALUE = 0;
        public static final int VERTICAL_VALUE = 1;

        public static final ArrangementType INVALID = new ArrangementType(INVALID_VALUE, "Invalid");
        public static final ArrangementType HORIZONTAL = new ArrangementType(HORIZONTAL_VALUE, "Horizontal");
        public static final ArrangementType VERTICAL = new ArrangementType(VERTICAL_VALUE, "Vertical");
        public static final ArrangementType DEFAULT = HORIZONTAL;

        private final int value;
        private final String name;

        private ArrangementType(int value, String name)
        {
            this.value = value;
            this.name = name;
        }

        public int getValue()
        {
            return this.value;
        }

        /**
         * A stored value that names no arrangement gives INVALID.
         */
        public static ArrangementType fromValue(int value)
        {
            switch (value)
            {
                case HORIZONTAL_VALUE:
                    return HORIZONTAL;
                case VERTICAL_VALUE:
                    return VERTICAL;
                default:
                    return INVALID;
            }
        }

        public String toString()
        {
            return this.name;
        }
    }
}
