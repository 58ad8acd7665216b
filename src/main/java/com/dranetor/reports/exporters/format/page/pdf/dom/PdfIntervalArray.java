package com.dranetor.reports.exporters.format.page.pdf.dom;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects of a rendering layer, each kept with the vertical interval [low, high) it spans, so
 * that a new object is tested for collisions only against the objects whose intervals overlap
 * its own.
 */
public class PdfIntervalArray
{
    private final PdfCollisionTester collisionTester;

    private final List<Object> objects;

    private final List<int[]> intervals;

    public PdfIntervalArray(PdfCollisionTester collisionTester, int initialCapacity)
    {
        this.collisionTester = collisionTester;
        this.objects = new ArrayList<Object>(initialCapacity);
        this.intervals = new ArrayList<int[]>(initialCapacity);
    }

    /** True when an object kept here, over the interval, collides with the given one. */
    public boolean collides(Object object, int low, int high)
    {
        for (int i = 0; i < objects.size(); ++i) {
            int[] interval = intervals.get(i);
            if (interval[0] < high && low < interval[1] && collisionTester.collides(objects.get(i), object)) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the object over the interval, unless it collides with one kept here: then false. */
    public boolean insert(Object object, int low, int high)
    {
        if (collides(object, low, high)) {
            return false;
        }
        objects.add(object);
        intervals.add(new int[] { low, high });
        return true;
    }
}
