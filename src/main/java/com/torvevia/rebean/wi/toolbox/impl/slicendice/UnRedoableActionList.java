/*
 * An action list that only accumulates actions. Every undo, redo and snapshot query answers false
 * or an empty list, and the current action index is simply the last position in the inherited
 * internal list.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import java.util.Collections;
import java.util.List;

final class UnRedoableActionList extends AbstractActionList {

   UnRedoableActionList(SliceNDiceActionPlan plan) {
      super(plan);
   }

   public int currentActionIndex() {
      // With no actions the index is -1; after three registered actions it is 2.
      return getInternalList().size() - 1;
   }

   public List<Integer> getSnapshotIndexes() {
      return Collections.emptyList();
   }

   @Override
   boolean redoable() {
      return false;
   }

   @Override
   boolean canRedo() {
      return false;
   }

   @Override
   List<SliceNDiceAction> redo() {
      return Collections.emptyList();
   }

   @Override
   boolean canUndo() {
      return false;
   }

   @Override
   List<SliceNDiceAction> undo() {
      return Collections.emptyList();
   }

   @Override
   boolean canSnapshot() {
      return false;
   }

   @Override
   boolean snapshot() {
      return false;
   }

}
