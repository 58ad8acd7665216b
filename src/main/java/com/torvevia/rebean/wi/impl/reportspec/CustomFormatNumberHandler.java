/*
 * Visitor handler that collects the distinct custom number formats found in a document, each
 * resolved for one locale. Cells contribute the text of their cell-formatnumber property. Chart
 * elements of one plugin contribute format values from four named areas of their visualization
 * tree. The services are fetched once in the constructor, and getCustomFormatNumbers should be
 * read after the visit has run.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.engine.format.ICustomFormatNumber;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.reportspec.visualization.IArea;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.services.IFormatNumberService;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomFormatNumberHandler extends BasicVisitorHandler
{

    final IContext aContext;

    final Locale formatLocale;

    final List<ICustomFormatNumber> formats;

    final IFormatNumberService fns;

    final IVisualizationService vs;

    final IPropertyService ps;

    public CustomFormatNumberHandler(IContext aContext, Locale formatLocale)
    {
        super();
        this.aContext = aContext;
        this.formatLocale = formatLocale;
        formats = new ArrayList<ICustomFormatNumber>();
        fns = Core.getService(IFormatNumberService.class);
        vs = Core.getService(IVisualizationService.class);
        ps = Core.getService(IPropertyService.class);
    }

    public void handle(ICell cell)
    {
        IPropertyValue propValue = cell.getLocalPropertyByName("cell-formatnumber");
        // Cells with no local value for the property, or with empty text, add nothing.
        if (propValue == null)
        {
            return;
        }
        String tokens = (String) propValue.getValue();

        if (!Strings.isEmpty(tokens))
        {
            addIfCustomFormatNumber(tokens);
        }

    }

    @Override
    public void handle(IXElement xelement)
    {
        // Elements from any other plugin are ignored.
        if(xelement.getPluginInfo().getName().equals("com.sap.webi.cvom"))
        {
            IRSVisualization viz = (IRSVisualization)RSManager.getElement(xelement);
            IArea root = vs.getRootArea(aContext, viz);

            // Area IDs are matched exactly, so "root/yaxis" does not also pick up "root/yaxis2". A
            // missing area or property is skipped.
            addIfCustomFormatNumber(root, "root", "DataLabels/showdata/datatype/format_expression");
            addIfCustomFormatNumber(root, "root/xaxis", "format_expression");
            addIfCustomFormatNumber(root, "root/yaxis", "format_expression");
            addIfCustomFormatNumber(root, "root/yaxis2", "format_expression");
            
        }

    }

    public ICustomFormatNumber[] getCustomFormatNumbers()
    {
        // Returns a new array, in the order the formats were first found.
        return formats.toArray(new ICustomFormatNumber[formats.size()]);
    }

    private void addIfCustomFormatNumber(String tokens)
    {
        ICustomFormatNumber cfn = fns.create(aContext, tokens);
        IFormatNumber fn = fns.resolveCustomFormatNumber(aContext, cfn, formatLocale);
        // A format is kept only when resolution still yields a custom format and no equal one is
        // already listed, so a format seen in two cells is stored once.
        if (fn instanceof ICustomFormatNumber && !formats.contains(fn))
        {
            formats.add((ICustomFormatNumber) fn);
        }
    }

    private void addIfCustomFormatNumber(IArea root, String areaID, String  propertyID)
    {
        IArea area = getArea(root, areaID);
        if(area != null){
            // Unlike the token form, the area value is already a format object, so it is only
            // resolved, not created.
            IProperty prop = ps.getPropertyByDef(area, new PropertyDef(propertyID));
            if(prop!=null){
                ICustomFormatNumber cfn = (ICustomFormatNumber)prop.getValue();
                if(cfn!=null){
                    IFormatNumber fn = fns.resolveCustomFormatNumber(aContext, cfn, formatLocale);
                    if (fn instanceof ICustomFormatNumber && !formats.contains(fn))
                    {
                        formats.add((ICustomFormatNumber) fn);
                    }
                }
            }
        }
    }

    /**
     * Depth-first search that checks a node before its children and returns the first area with
     * the given ID, or null when the subtree has no match.
     */
    private IArea getArea(IArea root, String areaID)
    {
        if(root.getID().equals(areaID))
            return root;
        
        List<IArea> areas = root.getAreas();
        for(IArea a: areas)
        {
            IArea result = getArea(a, areaID);
            if(result != null)
                return result;
        }
        return null;
    }

}
