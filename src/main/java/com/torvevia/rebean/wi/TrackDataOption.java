package com.torvevia.rebean.wi;

/**
 * An interface for observing the changes on the report.
 */
public interface TrackDataOption
{
   /**
    * Gets a value indicating if the tracked change is active (true) or not (false).
    * 
    * @return true if the tracked change is active, otherwise false.
    */
   boolean isActive();

   /**
    * Sets a value indicating if the tracked change is active (true) or not (false).
    * 
    * @param yOrN
    *           <br>
    *           true if the tracked change is to be active, otherwise false.
    */
   public void showChanges(boolean yOrN);

   /**
    * Gets a decoration object representing how the tracked change should be displayed on a cell.
    * 
    * @return the decoration of the tracked change.
    */
   Decoration getDecoration();
}
