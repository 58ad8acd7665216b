package com.dranetor.reports.reportdefinition;

public class RulerDefinition
{
    /**
     * A horizontal ruler.
     */
    public static class Horizontal extends RulerDefinition
    {
        public Horizontal(ReportDefinition reportDefinition)
        {
        }
    }

    /**
     * A vertical ruler.
     */
    public static class Vertical extends RulerDefinition
    {
        public Vertical(Section section)
        {
        }
    }
}
