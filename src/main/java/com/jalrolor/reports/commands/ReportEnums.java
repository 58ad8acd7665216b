package com.jalrolor.reports.commands;

public class ReportEnums
{
    /**
     * The flags a group section's summary is built with: its scope.
     */
    public static final class FlagType
    {
        public static final Scope DEFAULT = Scope.DEFAULT;

        private FlagType()
        {
        }
    }

    /**
     * A group section's summary is never a percentage, so visible and hidden summaries both take
     * the normal summary mode.
     */
    public static final class VisibilityType
    {
        public static final Mode VISIBLE = Mode.NORMAL;
        public static final Mode HIDDEN = Mode.NORMAL;

        private VisibilityType()
        {
        }
    }
}
