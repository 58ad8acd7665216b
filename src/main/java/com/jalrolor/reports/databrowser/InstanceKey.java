/*
 * Identifies an object instance by its target, which is a report object or a cross-tab, together
 * with a text object and lists of group values, record indexes and summary indexes. The
 * four-argument constructor also takes a chart group context and slow record indexes. Setters
 * replace these references rather than copying them. clone makes a shallow copy, so a key and its
 * clone share the same lists, and a list changed through one shows in the other.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.CrossTab;
import java.util.ArrayList;

public class InstanceKey extends ObjectKey implements Cloneable {
    private ChartGroupContext targetChart;
    private ArrayList summaryIndexes;
    private ArrayList slowRecordIndexes;
    private TextObject2 textObject2;
    private ArrayList groupValues;
    private ArrayList recordIndexes;
    private com.jalrolor.reports.commands.ReportObject2 target;
    private TextObject2 textObject;
    public InstanceKey(ChartGroupContext targetChart, ArrayList summaryIndexes, ArrayList slowRecordIndexes, TextObject2 textObject2) {
        this.targetChart = targetChart;
        this.summaryIndexes = summaryIndexes;
        this.slowRecordIndexes = slowRecordIndexes;
        this.textObject2 = textObject2;
    }

    public com.jalrolor.reports.commands.ReportObject2 getTarget() {
        return this.target;
    }

    public TextObject2 getTextObject() {
        return this.textObject;
    }

    public void setGroupValues(ArrayList groupVals) {
        this.groupValues = groupVals;
    }

    public void setRecordIndexes(ArrayList recordIndexes) {
        this.recordIndexes = recordIndexes;
    }

    /**
     * Replaces the list given to the four-argument constructor with the one passed here.
     */
    public void setSummaryIndexes(ArrayList gfIndexes) {
        this.summaryIndexes = gfIndexes;
    }

    /**
     * A cross-tab is stored in the same field as a report object, so getTarget returns it typed as
     * ReportObject2.
     */
    public void setTarget(CrossTab grid) {
        this.target = grid;
    }

    public void setTarget(com.jalrolor.reports.commands.ReportObject2 target) {
        this.target = target;
    }

    public void setTextObject(TextObject2 textObject) {
        this.textObject = textObject;
    }

    public InstanceKey() {
    }

    /**
     * Returns false for every key, including this key itself.
     */
    public boolean matches(InstanceKey key) {
        return false;
    }

    /**
     * A copy of the key, holding the same target, indexes and source.
     */
    @Override
    public InstanceKey clone() {
        // Object.clone copies the field references without copying the lists; the class implements
        // Cloneable, so the catch wraps a checked exception that is not expected here.
        try {
            return (InstanceKey) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
