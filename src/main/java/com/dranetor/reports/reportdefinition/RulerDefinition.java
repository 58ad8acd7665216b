/*
 * A base ruler whose guideline list starts empty. The Horizontal and Vertical subclasses take a
 * report definition or a section, but keep neither.
 */
package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.List;

public class RulerDefinition
{
    List guidelines = new ArrayList();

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
