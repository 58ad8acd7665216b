package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IColorZone;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorZones;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.graphic.VisuColorZones;

import java.util.Collections;
import java.util.List;

/**
 * Color zones of a visualization, defined either as percentages or as absolute values.
 *
 */
public class ColorZonesImpl implements IColorZones
{

    private ILogger LOGGER = LoggerFactory.getLogger(ColorZonesImpl.class);

    VisuColorZones visuColorZones;
    
    /**
     * Zones start in percentage mode.
     */
    private boolean useZonesAsPercentage = true;
    
    private List<IColorZone> colorZones;
    
    /**
     * {@inheritDoc}
     */
    public void usePercentage(boolean zonesAsPercentage){
        // Zones are rescaled only when switching from absolute to percentage. Switching back to
        // absolute leaves the values unchanged.
        if (useZonesAsPercentage != zonesAsPercentage){        
            if(!useZonesAsPercentage)
            {
                // update Zones So That they fit the percentage
                updateZonesfromAbsoluteToPercentage();
            }
            // The flag changes after the rescale, so the conversion reads the zones as absolute
            // values.
            useZonesAsPercentage = zonesAsPercentage;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isPercentage(){
        return useZonesAsPercentage;
    }
    
    /**
     * {@inheritDoc}
     */
    public void setColorZones(List<IColorZone> zones)
    {
        // Zones are validated against the mode active at this call. The list is stored as given,
        // without a copy.
        Check.isTrue(checkZones(zones), "zones");
        colorZones = zones;
    }
    
    /**
     * {@inheritDoc}
     */
    public List<IColorZone> getColorZones()
    {
        return Collections.unmodifiableList(colorZones);
    }
    
    /**
     * @param zones the zones to check
     * @return true if the zone values are valid for the current type
     */
    private boolean checkZones(List<IColorZone> zones) {
        // At least two zones are required.
        if (zones == null || zones.size() < 2){
            if(LOGGER.isEnabled(Level.INFO)) {
                LOGGER.log(Level.INFO, "2 values minimum to define zones");                
            }
            return false;
        }
        for (int i=0;i < zones.size();i++){
            // The 0..100 bounds apply only in percentage mode.
            if(isPercentage() && (zones.get(i).getMinimum() < 0d || zones.get(i).getMaximum() > 100d)) {
                if(LOGGER.isEnabled(Level.INFO)){
                    LOGGER.log(Level.INFO, "Values must be defined between 0 and 100");                    
                }
                return false;
            }
            else if (i> 0 && zones.get(i).getMinimum() != zones.get(i-1).getMaximum()){
                if(LOGGER.isEnabled(Level.INFO)) {
                    LOGGER.log(Level.INFO, "Values must be consecutive and different");                    
                }
                return false;
            }
        }
        return true;
    }
    
    /**
     * Update Zone in case of a change of the zone range type Absolute toward Percentage 
     * This function updates the zones so that they are consistent with the current range type
     */
    private void updateZonesfromAbsoluteToPercentage(){
        if (colorZones!= null){
            // The span from the first minimum to the last maximum becomes 100%.
            double minValue = colorZones.get(0).getMinimum();
            double maxValue = colorZones.get(colorZones.size()-1).getMaximum();
            double total = maxValue - minValue;
            double newMax =  0;
            double newMin =  0;
            int maxIndex = colorZones.size()-1;
            for (int i =0;i<=maxIndex ;i++ ){
                // Each zone's width is its getSize share of the total, with at least 0.01.
                // Example: sizes 50 and 150 over a total of 200 become 0–25 and 25–100. The zones
                // must be ColorZoneImpl instances.
                newMax = newMin + Math.max(0.01d, ((ColorZoneImpl)colorZones.get(i)).getSize()*100/total);                
                // The zones are changed in place, so the caller's list sees the new values.
                colorZones.get(i).setMinimum(newMin);
                colorZones.get(i).setMaximum(newMax);
                newMin = newMax;
            }
        }
    }
}
