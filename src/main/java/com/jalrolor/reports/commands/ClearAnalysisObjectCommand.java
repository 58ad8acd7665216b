/*
 * Command that, after the base object command's redo, attaches a stored cross-tab or OLAP grid
 * target to the container of the chart part that owns the report object. setTarget must be called
 * before redo for this to happen, and release drops the target again. When the logger is enabled
 * at debugLevel, redo logs the command before and after its work.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;

import org.apache.log4j.Logger;

public class ClearAnalysisObjectCommand extends ObjectCommand
{
    private static String commandName = "ClearAnalysisObjectCommand";
    
    private static Logger log = Logger.getLogger("com.jalrolor.reports.F.G"); //$NON-NLS-1$
    
    /**
     * Stays null until setTarget is called; while it is null, redo only runs the base command and
     * the logging.
     */
    private CrossTabObject2 targetObject = null;
    
    /**
     * Constructor.
     * 
     * @param document
     * @param object
     * @param optionalCommand
     */
    protected ClearAnalysisObjectCommand( ReportDocument2 document,
                                          ReportObject2 object,
                                          boolean optionalCommand )
    {
        super( document,
               object,
               commandName,
               optionalCommand );
    }
    
    /**
     * Set the target object.
     * 
     * @param targetObject The targetObject to set.
     */
    void setTarget( CrossTabObject2 targetObject )
    {
        this.targetObject = targetObject;
    }
    
    /**
     * Release.
     */
    @Override
    protected void release()
    {
        // After this, a further redo skips the attaching step.
        targetObject = null;
    }
    
    /**
     * Runs the base command, then hands the target object to the container of the report object's parent.
     */
    @Override
    protected void redo() throws ReportSource
    {
        if( log.isEnabledFor( debugLevel ) )
        {
            CommandLogger.logCommand( log,
                                      debugLevel,
                                      commandName,
                                      this,
                                      true,
                                      getReportDocument() );
        }
        
        super.redo();
        // The report object is cast to ChartAreaPart even when no target is set, so a report
        // object of any other type fails here.
        ChartAreaPart area = (ChartAreaPart)getReportObject();
        if( targetObject != null )
        {
            ChartPart part = area.getParent();
            AbstractSectionHandler container = part.getContainer();
            
            ObjectState elementType = part.getInfo();
            // Only CROSS_TAB and OLAP_GRID parts are handled; any other state leaves the container
            // untouched.
            if( elementType == ObjectState.CROSS_TAB )
            {
                Assertions.check( container instanceof CrossTabValueGrid );
                
                CrossTabValueGrid valueGrid = (CrossTabValueGrid)container;
                
                Assertions.check( targetObject instanceof CrossTab );
                CrossTab targetCrossTab = (CrossTab)targetObject;
                
                valueGrid.setChartElement( targetCrossTab );
                
                // After the cross tab is placed in the grid, the grid's selected index must still
                // address an element of it. If it does not, the command fails, passing the command
                // name and the target name as message parameters.
                if( targetCrossTab.getElementAt( valueGrid.getSelectedIndex() ) == null )
                {
                    String[] msgParameters = 
                    {
                        getName(),
                        targetObject.getName()   
                    };
                    
                    throw new ReportModificationException2( ResourceMessages.getMessages(),
                                                           "ReportModificationError2", //$NON-NLS-1$
                                                           msgParameters );
                    
                }
            }
            else if( elementType == ObjectState.OLAP_GRID )
            {
                Assertions.check( container instanceof OlapGridHandler );
                ((OlapGridHandler)container).setGrid( (OlapGridObject)targetObject );
            }
        }
        
        // This closing log entry is written only when redo completes; the exception above skips
        // it.
        if( log.isEnabledFor( debugLevel ) )
        {
            CommandLogger.logCommand( log,
                                      debugLevel,
                                      commandName,
                                      this,
                                      false,
                                      getReportDocument() );
        }
    }   
    
    
}
