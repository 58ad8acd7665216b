package com.jalrolor.reports.commands;

/**
 * Where a cross-tab summary is placed.
 */
public class SummaryPlacement
{
    /**
     * The axis of the grid a summary belongs to. The values are those of the alignment stored with
     * a summary's options.
     */
    public interface Axis
    {
        public static final Axis DEFAULT = SummaryOptions.Alignment.DEFAULT;
        public static final Axis COLUMN = SummaryOptions.Alignment.COLUMN;
        public static final Axis ROW = SummaryOptions.Alignment.ROW;

        public short getValue();
    }
}
