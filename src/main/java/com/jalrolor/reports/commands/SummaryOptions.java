package com.jalrolor.reports.commands;

/**
 * The options of a summary in a cross-tab: its operation and the axis its percentage is taken
 * along.
 */
public interface SummaryOptions
{
    public SummaryOperation2 getOperation();

    /**
     * The axis of the grid a summary is aligned with, as stored in a report.
     */
    public enum Alignment implements SummaryPlacement.Axis
    {
        DEFAULT((short) 0),
        COLUMN((short) 1),
        ROW((short) 2);

        private final short value;

        private Alignment(short value)
        {
            this.value = value;
        }

        public short getValue()
        {
            return this.value;
        }

        /**
         * A stored value that names no alignment gives DEFAULT.
         */
        public static Alignment fromValue(int value)
        {
            for (Alignment alignment : values())
            {
                if (alignment.value == value)
                {
                    return alignment;
                }
            }
            return DEFAULT;
        }
    }
}
