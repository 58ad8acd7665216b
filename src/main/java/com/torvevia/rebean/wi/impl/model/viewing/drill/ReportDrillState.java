/*
 * Serializable holder of a report's drill settings: a drill-mode flag, a drill-output flag, a
 * refresh flag and two lists of hierarchies and free drill elements. Both flags start false and
 * the refresh flag starts true. Both lists stay null until their setters are called, and each
 * setter stores an unmodifiable view of the list it is given.
 */
package com.torvevia.rebean.wi.impl.model.viewing.drill;

import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillHierarchy;
import com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/** @exclude */
public class ReportDrillState implements IReportDrillState, Serializable
{
    private static final long serialVersionUID = 1L;

    private boolean isDrillModeOn = false;

    private boolean isDrillOutputEnabled = false;

    /**
     * Starts true, so the first reader is told to refresh until refreshDrillInfos(false) is
     * called.
     */
    private boolean mustRefreshDrillInfos = true;

    /**
     * Null until setDrillHierarchies is called, so getDrillHierarchies can return null.
     */
    private List<IDrillHierarchy> drillHierarchies;

    private List<IDrillElement> freeDrillElements;

    public void setDrillMode(boolean isDrillMode)
    {
        this.isDrillModeOn = isDrillMode;
    }

    public void setDrillOutput(boolean isDrillOutputEnabled)
    {
        this.isDrillOutputEnabled = isDrillOutputEnabled;
    }

    public boolean isInDrillMode()
    {
        return this.isDrillModeOn;
    }

    public boolean isOutputInDrillMode()
    {
        return this.isDrillOutputEnabled;
    }

    /**
     * @see com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState#getDrillHierarchies
     */
    public final List<IDrillHierarchy> getDrillHierarchies()
    {
        return this.drillHierarchies;
    }

    /**
     * @param drillHierarchies the drillHierarchies to set
     */
    public void setDrillHierarchies(List<IDrillHierarchy> drillHierarchies)
    {
        Check.isNotNull(drillHierarchies, "drillHierarchies");
        // The view blocks changes made through the getter, but later changes to the caller's list
        // still show through it.
        this.drillHierarchies = Collections.unmodifiableList(drillHierarchies);
    }

    /**
     * @see com.torvevia.rebean.wi.model.viewing.drill.IReportDrillState#getFreeDrillElements
     */
    public final List<IDrillElement> getFreeDrillElements()
    {
        return this.freeDrillElements;
    }

    /**
     * @param freeDrillElements the freeDrillElements to set
     */
    public void setFreeDrillElements(List<IDrillElement> freeDrillElements)
    {
        Check.isNotNull(freeDrillElements, "freeDrillElements");
        // Same view semantics as setDrillHierarchies; a null list fails the Check instead of being
        // stored.
        this.freeDrillElements = Collections.unmodifiableList(freeDrillElements);
    }

    public boolean mustRefreshDrillInfos()
    {
        return this.mustRefreshDrillInfos;
    }

    public void refreshDrillInfos(boolean refreshDrillInfo)
    {
        // The caller sets the flag directly; nothing in this class sets it again after a refresh.
        this.mustRefreshDrillInfos = refreshDrillInfo;
    }
}
