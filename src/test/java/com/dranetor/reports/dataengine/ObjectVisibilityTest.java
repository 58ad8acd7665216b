package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.reportdefinition.ReportObject;

import org.junit.jupiter.api.Test;

/**
 * The section values processor and the grid formatter skip objects that are never visible: a
 * suppressed object is never visible, an object that is not suppressed always is.
 */
class ObjectVisibilityTest
{
    @Test
    void suppressedObjectIsNeverVisible()
    {
        ReportObject object = new ReportObject()
        {
        };
        assertEquals(ObjectVisibility.alwaysVisible, ObjectVisibility.determineObjectVisibility(object));

        object.getObjectProperties().setSuppress(true);
        assertEquals(ObjectVisibility.neverVisible, ObjectVisibility.determineObjectVisibility(object));
    }
}
