/*
 * Keeps a report's layout as an ordered collection of areas plus two settings, and answers lookups
 * by walking that collection. The three find methods search areas, then their sections, then those
 * sections' report objects, in collection order, and return the first name match or null. Every
 * area getter goes through one private counter that picks an area by kind and rank. Copying and
 * comparison are handed to CloneUtil with the object itself.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;

/**
 * The layout of a report: its areas, in order, with their sections and report objects. Areas of
 * a kind are found by their kind; groups' areas by their rank among the areas of their kind.
 */
public class ReportDefinition implements IReportDefinition
{
    /**
     * Created on first read by getAreas, so lookups on a new definition walk an empty collection
     * rather than null; setAreas can store null again, and the next read replaces it.
     */
    private Areas m_areas;
    private boolean m_rptrReportFlag;
    /**
     * A new definition starts with the none style, not null.
     */
    private ReportStyle m_reportStyle = ReportStyle.none;

    public Areas getAreas()
    {
        if (m_areas == null)
        {
            m_areas = new Areas();
        }
        return m_areas;
    }

    public void setAreas(Areas areas)
    {
        m_areas = areas;
    }

    public boolean getRptrReportFlag()
    {
        return m_rptrReportFlag;
    }

    public void setRptrReportFlag(boolean rptrReportFlag)
    {
        m_rptrReportFlag = rptrReportFlag;
    }

    public ReportStyle getReportStyle()
    {
        return m_reportStyle;
    }

    public void setReportStyle(ReportStyle reportstyle)
    {
        m_reportStyle = reportstyle;
    }

    public IReportObject findObjectByName(String reportObjectName)
    {
        // Names are compared through CloneUtil.equalStrings; when names repeat, the object in the
        // earliest area and section wins.
        for (IArea area : getAreas())
        {
            for (ISection section : area.getSections())
            {
                for (IReportObject object : section.getReportObjects())
                {
                    if (CloneUtil.equalStrings(reportObjectName, object.getName()))
                    {
                        return object;
                    }
                }
            }
        }
        return null;
    }

    public ISection findSectionByName(String sectionName)
    {
        for (IArea area : getAreas())
        {
            for (ISection section : area.getSections())
            {
                if (CloneUtil.equalStrings(sectionName, section.getName()))
                {
                    return section;
                }
            }
        }
        return null;
    }

    public IArea findAreaByName(String areaName)
    {
        for (IArea area : getAreas())
        {
            if (CloneUtil.equalStrings(areaName, area.getName()))
            {
                return area;
            }
        }
        return null;
    }

    /**
     * The n-th area of the kind, counting from 0; null when there are fewer.
     */
    private IArea getArea(AreaSectionKind kind, int n)
    {
        for (IArea area : getAreas())
        {
            // The && short-circuits, so n only counts down on areas of the requested kind. For
            // areas pageHeader, groupHeader A, detail, groupHeader B and n = 1, A takes n from 1
            // to 0 and B then matches 0, so B is returned; a negative n never reaches 0 and gives
            // null.
            if (area.getKind() == kind && n-- == 0)
            {
                return area;
            }
        }
        return null;
    }

    /**
     * Kinds asked for at rank 0 yield only the first area of that kind, even if several exist.
     */
    public IArea getDetailArea()
    {
        return getArea(AreaSectionKind.detail, 0);
    }

    public IArea getGroupFooterArea(int n)
    {
        return getArea(AreaSectionKind.groupFooter, n);
    }

    public IArea getGroupHeaderArea(int n)
    {
        return getArea(AreaSectionKind.groupHeader, n);
    }

    public IArea getPageFooterArea()
    {
        return getArea(AreaSectionKind.pageFooter, 0);
    }

    public IArea getPageHeaderArea()
    {
        return getArea(AreaSectionKind.pageHeader, 0);
    }

    public IArea getReportHeaderArea()
    {
        return getArea(AreaSectionKind.reportHeader, 0);
    }

    public IArea getReportFooterArea()
    {
        return getArea(AreaSectionKind.reportFooter, 0);
    }

    public Object clone(boolean deepCopy)
    {
        return CloneUtil.cloneFields(this, deepCopy);
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        CloneUtil.copyFields(this, destObject, deepCopy);
    }

    public boolean hasContent(Object obj)
    {
        return CloneUtil.hasSameFields(this, obj);
    }
}
