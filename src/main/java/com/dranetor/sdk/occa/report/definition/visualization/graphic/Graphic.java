/*
 * Wraps one visualization-library graphic and exposes its regions, children, parent and public
 * definition as SDK nodes taken from a shared GraphicNodeTable, so each underlying node maps to
 * one wrapper. Property reads and writes go to the region named by id. Content comparison and
 * copying walk each region and then, recursively, the subregions its definition lists, matching
 * regions in the other graphic by id.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.definition.visualization.GraphicDescription;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.util.List;
import java.util.Locale;

public class Graphic implements IGraphic
{
    private com.torvevia.visualization.graphic.Graphic m_graphic;
    /**
     * Shared with the Region and definition wrappers the table creates, so all nodes of one tree
     * resolve through the same uid cache.
     */
    protected GraphicNodeTable m_graphicNodeTable;

    /**
     * Package-private; GraphicNodeTable builds this the first time it meets the underlying
     * graphic's uid.
     */
    Graphic(com.torvevia.visualization.graphic.Graphic graphic,
            GraphicNodeTable table)
    {
        m_graphicNodeTable = table;
        m_graphic = graphic;
    }

    public IPublicGraphicDef getPublicGraphicDef()
    {
        return m_graphicNodeTable.getEROMIGraphicDefNode(
                this.m_graphic.getPublicGraphicDef(),
                IPublicGraphicDef.class);
    }

    public List<IGraphicNode> getChildren()
    {
        return m_graphicNodeTable.getEROMIGraphicNodes(
                this.m_graphic.getChildren(), IGraphicNode.class);
    }

	public IGraphicNode getParent()
	{
		return m_graphicNodeTable.getEROMIGraphicNode(
                this.m_graphic.getParent(), IGraphicNode.class);
	}

	public String getName(Locale locale)
	{
		return m_graphic.getName(locale);
	}

    public String getUid()
    {
        return m_graphic.getUid();
    }

    public GraphicDescription getGraphicDescription()
    {
        return new GraphicDescription(this.m_graphic.getGraphicDescription());
    }

    @Override
    public final String getId()
    {
        return this.m_graphic.getId();
    }

    @Override
    public final Object getPropertyValue(String regId, String propId)
    {
        IRegion region = this.getRegion(regId);
        if (region == null)
        {
            throw new ReportSDKIllegalArgumentException(
                    "CRSDK00002458");
        }
        return region.getPropertyValue(propId);
    }

    @Override
    public final void setPropertyValue(String regId, String propId,
            Object value)
    {
        IRegion region = this.getRegion(regId);
        if (region == null)
        {
            throw new ReportSDKIllegalArgumentException(
                "CRSDK00002459");
        }
        region.setPropertyValue(propId, value);
    }

    @Override
    public final List<IRegion> getRegions()
    {
        return m_graphicNodeTable.getEROMIGraphicNodes(
                this.m_graphic.getRegions(), IRegion.class);
    }

    @Override
    public final IRegion getRegion(String regionDefId)
    {
        return m_graphicNodeTable.getEROMIGraphicNode(
                this.m_graphic.getRegion(regionDefId), IRegion.class);
    }

    /**
     * Returns false as soon as the region, or any subregion this graphic holds for its
     * definition's children, differs from the region with the same id in otherGraphic; subregion
     * definitions with no region here are skipped.
     */
    private boolean hasContentRegionAndSubregions(IGraphic otherGraphic,
            IRegion region)
    {
        // Check Region content.
        IRegion otherRegion = otherGraphic.getRegion(region.getId());
        if (!region.hasContent(otherRegion))
        {
            return false;
        }

        // Check subregions against the graphic.
        for (IRegionDef subregionDef : region.getRegionDef().getRegions())
        {
            IRegion subregion = this.getRegion(subregionDef.getId());
            // If there's no Region, there is no content to compare.
            if (subregion != null &&
                    !hasContentRegionAndSubregions(otherGraphic, subregion))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Graphics match only when ids are equal and every region of this graphic, with its
     * subregions, matches the other; regions that exist only in obj are not examined.
     */
    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof IGraphic))
        {
            return false;
        }

        IGraphic otherGraphic = (IGraphic) obj;

        // Check some basic properties.
        if (!CloneUtil.equalStrings(this.getId(), otherGraphic.getId()))
        {
            return false;
        }

        // Recursively compare Regions and default PropertyValues.
        for (IRegion region : this.getRegions())
        {
            if (!hasContentRegionAndSubregions(otherGraphic, region))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Copies region into the destination's region with the same id, then recurses into each
     * subregion this graphic holds for the definition's children.
     */
    private void copyToRegionAndSubregions(IGraphic destGraphic, IRegion region)
    {
        IRegion destRegion = destGraphic.getRegion(region.getId());
        region.copyTo(destRegion);

        for (IRegionDef subregionDef : region.getRegionDef().getRegions())
        {
            IRegion subregion = this.getRegion(subregionDef.getId());
            if (subregion != null)
            {
                copyToRegionAndSubregions(destGraphic, subregion);
            }
        }
    }

	public void copyTo(Object dest)
    {
        // The destination must be an IGraphic; its existing regions, looked up by id, receive the
        // copied content.
        IGraphic destGraphic = (IGraphic) dest;
        
        // These "id"'s of the original and copy have to match else
        // subsequent copying operations will go awry.
        assert CloneUtil.equalStrings(this.getId(), destGraphic.getId());

        // Recursively copy Regions and default PropertyValues.
        for (IRegion region : this.getRegions())
        {
            copyToRegionAndSubregions(destGraphic, region);
        }
    }
}
