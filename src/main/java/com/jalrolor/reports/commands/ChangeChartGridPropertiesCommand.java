/*
 * Builds a command that applies grid settings to the chart of a ChartGroupContext along one of two
 * paths, chosen by which factory is used. The first factory needs a GroupSection to be selected
 * and stores two flags plus an optional field codec. The second needs a CrossTabValueGrid to be
 * selected and stores a reference to a cross-tab, a grid type and a flag. Each factory runs
 * validate before returning, and applyChanges branches on the runtime type of the chart container.
 * saveState and restoreState surround the change by keeping the minor-grid visibility of the
 * chart's GridOptions.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

/**
 * Command that changes the grid properties of a chart.
 */
public class ChangeChartGridPropertiesCommand extends ReportCommand4
{
    /**
     * Flag order matters: calculateOnEachGroup becomes showMajorGrid and showGrid becomes
     * showMinorGrid in the private constructor. A null field is accepted and leaves gridSource
     * null, so applyChanges then skips setting the each-record field.
     */
    public static ChangeChartGridPropertiesCommand create(ChartGroupContext context,
                                           FormulaField3 field,
                                           boolean calculateOnEachGroup,
                                           boolean showGrid)
        throws InvalidRangeException
    {
        // Only the selected object is checked here; the chart container is checked separately by
        // validate.
        if (context == null || context.getSelectedObject() instanceof GroupSection == false)
        {
            throw new InvalidRangeException();
        }
    
    
        ChangeChartGridPropertiesCommand command = new ChangeChartGridPropertiesCommand(context.getDocument(),context,
                                                                     field,
                                                                     calculateOnEachGroup,
                                                                     showGrid);
        command.validate();
    
        return command;
    }
    
    /**
     * A null crossTab or gridType is rejected here, before the constructor turns crossTab into a
     * model reference.
     */
    public static ChangeChartGridPropertiesCommand create(ChartGroupContext context,
                                                CrossTab crossTab,
                                                GridType gridType,
                                                boolean drawAcross)
        throws InvalidRangeException
    {
        if (context == null 
        || crossTab == null 
        || gridType == null 
        || context.getSelectedObject() instanceof CrossTabValueGrid == false
        )
        {
            throw new InvalidRangeException();
        }
    
        ReportDocument2 document = context.getDocument();
    
        ChangeChartGridPropertiesCommand command = new ChangeChartGridPropertiesCommand(document,
            context,
            crossTab,
            gridType,
            drawAcross);
    
        command.validate();
    
        return command;
    }

    // either fields OR the key should have a null set - depending on the type of grid to set.
    private ReportObjectCodec gridSource = null;
    /**
     * Set only by the cross-tab constructor and resolved back to the CrossTab when the change is
     * applied.
     */
    private ReportObjectReference2 gridReference = null;

    /**
     * Minor-grid visibility captured by saveState and written back by restoreState.
     */
    private boolean savedGridState;
    
    private GridType gridType = GridType.DEFAULT;
    private boolean forceGrid = false;
    
    private boolean showMajorGrid;
    private boolean showMinorGrid;

    private ChangeChartGridPropertiesCommand(ReportDocument2 document,
                                            ChartGroupContext context,
                                            CrossTab crossTab,
                                            GridType gridType,
                                            boolean forceGrid)
    {
        super(document,"ChangeChartGridPropertiesCommand", context);
        
        gridReference = getReportModel().createReference(crossTab);
    
        this.gridType = gridType;
        this.forceGrid = forceGrid;
    }

    private ChangeChartGridPropertiesCommand(ReportDocument2 document, 
                                             ChartGroupContext context,
                                             FormulaField3 field,
                                            boolean showMajorGridLines,
                                            boolean showMinorGridLines)
    {
        super(document,"ChangeChartGridPropertiesCommand", context);

        this.showMinorGrid = showMinorGridLines;
        this.showMajorGrid = showMajorGridLines;
        
        if(field != null) {
            this.gridSource = field.getCodec();       
        }
    }

    @Override
    public void validate()
        throws InvalidRangeException
    {
        // Reads the container through the context's chart, so this check follows the chart rather
        // than the selected object tested in create.
        ChartContainer container = ((ChartGroupContext) getContext()).getChart().getContainer();

        if (container.getType() == ObjectState.INVALID
            || container.getType() == ObjectState.DISABLED)
        {
            throw new InvalidRangeException();
        }
    }
    
    
    @Override
    protected final void applyChanges() 
        throws ReportSource
    {
        ChartContainer container = ((ChartGroupContext) getContext()).getChart().getContainer();
    
        ReadContext context = getReportModel().getReadContext();
    
        if (container instanceof GroupSection)
        {
            GroupSection groupSection = (GroupSection)container;
            groupSection.setShowMinorGrid(this.showMinorGrid);
            groupSection.setCalculateValueOnChangeOfRecord(this.showMajorGrid);
            
             // When the major grid is on, minor grid-line visibility follows the chart type: it is
             // true only for the listed chartType values and false for any other. When only the
             // minor flag is on, visibility is cleared. When both flags are false, GridOptions is
             // left untouched.
             if(this.showMajorGrid) {
                    ReportFormatInfo info = getGridOptions().getFormatInfo();
                    
                    // only some chart types keep the minor grid lines
                    boolean minorGridLinesVisible = info.chartType == 4 ||
                                                    info.chartType == 5 ||
                                                    info.chartType == 8 ||
                                                    info.chartType == 9 ||
                                                    info.chartType == 10 ||
                                                    info.chartType == 11;
                
                    getGridOptions().setMinorGridLinesVisible(minorGridLinesVisible);            
             }
             else if (this.showMinorGrid)
             {
                 getGridOptions().setMinorGridLinesVisible(false);            
             }
             
             if (gridSource != null) {
                 // The codec is evaluated against the read context taken from the report model at
                 // the start of this method.
                 groupSection.setEachRecordField(this.gridSource.evaluate(context));
             }
        }
        else if (container instanceof CrossTabValueGrid)
        {
            CrossTabValueGrid grid = (CrossTabValueGrid)container;
            
            // The reference is resolved on each apply, so the grid receives the cross-tab as the
            // model holds it at that moment.
            grid.setChartElement( (CrossTab) getReportModel().resolveReference(this.gridReference) );
            grid.select(gridType);
            grid.setWide(forceGrid);
        }
    }
        

    @Override
    protected void saveState()
        throws ReportSource
    {
        super.saveState();
        // This class keeps only minor-grid visibility itself, because that is the GridOptions
        // value applyChanges changes on the group-section path; other state is left to the
        // superclass.
        savedGridState = getGridOptions().isMinorGridLinesVisible();
    }
    
    
    @Override
    protected void restoreState()
        throws ReportSource
    {
        super.restoreState();
        // Superclass state is restored first, then the saved visibility is written back.
        getGridOptions().setMinorGridLinesVisible(savedGridState);
    }
    
    private GridOptions getGridOptions()
    {
        // saveState, restoreState and applyChanges all reach GridOptions through this same lookup
        // on the context's chart.
        return ((ChartGroupContext)getContext()).getChart().getGridOptions();
    }

}
