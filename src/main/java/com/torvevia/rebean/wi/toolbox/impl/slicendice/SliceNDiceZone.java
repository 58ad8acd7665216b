/*
 * Holds one zone of a slice-and-dice layout and records each change to it as an action in the
 * owning plan. The zone keeps an ordered list of elements plus separate lists of breaks, sorts and
 * calculations. The zone is itself the element list, so add, remove and set update the backing
 * list and register element actions directly. The other three lists are handed out through checked
 * views whose inner handler classes read the zone's current contents and active flag, then
 * register break, sort or calculation actions. A zone starts inactive and needs setActive(true)
 * before anything can change; the package-private action methods alter the element list with no
 * check and no action.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.internal.util.ListChecker;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceElement;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDiceZone;
import com.torvevia.rebean.wi.toolbox.model.ISortElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceActionType;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.sdk.core.contract.Check;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SliceNDiceZone extends AbstractList<ISliceNDiceElement> implements ISliceNDiceZone {

   /**
    * The plan receives every action that this zone and its three handlers register, and add
    * accepts only elements that belong to this same plan.
    */
   private final SliceNDiceActionPlan plan;

   /**
    * Vets changes to the list returned by getBreakElements. Each method answers false with nothing
    * registered while the zone is inactive; otherwise it registers a ZONE_*BREAK action on the
    * plan before answering true. Membership is decided by identity against the zone's current
    * breaks.
    */
   private class BreakElementModificationHandler implements ListChecker<IBreakElement> {

      private static final long serialVersionUID = 1L;

      /**
       * Appending is refused when this very object is already among the breaks; otherwise the add
       * is recorded with Integer.MAX_VALUE as its index, since no position was given.
       */
      public boolean checkAdd(IBreakElement o) {
         if (!isActive()) {
            return false;
         }
         if (checkValid(o) > -1) {
            return false;
         }
         SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_ADDBREAK, SliceNDiceZone.this.getType(), Integer.MAX_VALUE, o);
         SliceNDiceZone.this.getPlan().registerAction(action);
         return true;
      }

      /**
       * Same duplicate rule as the append form, with the caller's index recorded unchanged; the
       * index itself is not range-checked here.
       */
      public boolean checkAdd(int index, IBreakElement o) {
         if (!isActive()) {
            return false;
         }
         if (checkValid(o) > -1) {
            return false;
         }
         SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_ADDBREAK, SliceNDiceZone.this.getType(), index, o);
         SliceNDiceZone.this.getPlan().registerAction(action);
         return true;
      }

      /**
       * Only a break found by identity can be removed, and the action records its current
       * position: for example, the third break gives index 2.
       */
      public boolean checkRemove(IBreakElement o) {
         if (!isActive()) {
            return false;
         }
         int index = checkValid(o);
         if (index > -1) {
            SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_REMOVEBREAK, SliceNDiceZone.this.getType(), index, o);
            SliceNDiceZone.this.getPlan().registerAction(action);
            return true;
         }
         return false;
      }

      /**
       * A move by object registers nothing; it only answers whether the zone is active and holds
       * this break.
       */
      public boolean checkMove(IBreakElement o) {
         if (!isActive()) {
            return false;
         }
         int index = checkValid(o);
         return index > -1;
      }

      /**
       * Both indexes must lie in 0..size-1: with three breaks, a move from 2 to 0 is registered,
       * while a move to 3 or from -1 is refused.
       */
      public boolean checkMove(int fromindex, int toindex) {
         if (!isActive()) {
            return false;
         }
         int size = internalGetBreaks().size();
         if (fromindex < size && fromindex >= 0 && toindex < size && toindex >= 0) {
            SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_MOVEBREAK, SliceNDiceZone.this.getType(), fromindex, toindex);
            SliceNDiceZone.this.getPlan().registerAction(action);
            return true;
         }
         return false;
      }

      /**
       * @return the index of the given break in this zone, -1 if absent
       */
      private int checkValid(IBreakElement o) {
         // Compares with == rather than equals, so a distinct break that is equal in value still
         // counts as absent and is accepted beside the original.
         for (int i = 0; i < internalGetBreaks().size(); i++) {
            if (o == internalGetBreaks().get(i)) {
               return i;
            }
         }
         return -1;
      }

      /**
       * A replacement is recorded as a removal followed by an add at the same index. A break
       * already in this zone is refused before the removal is registered, and the && skips the
       * add when the removal is refused.
       */
      public boolean checkReplace(int index, IBreakElement element) {
         if (internalGetBreaks().size() < index) {
            return false;
         }
         IBreakElement el = internalGetBreaks().get(index);
         return checkValid(element) < 0 && checkRemove(el) && checkAdd(index, element);
      }
   }

   /**
    * Same pattern as the break handler, applied to the sort list: the zone must be active, lookups
    * are by identity, and accepted changes register ZONE_*SORT actions.
    */
   private class SortElementModificationHandler implements ListChecker<ISortElement> {

      private static final long serialVersionUID = 1L;

      public boolean checkAdd(ISortElement o) {
         if (!isActive()) {
            return false;
         }
         if (checkValid(o) > -1) {
            return false;
         }
         SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_ADDSORT, SliceNDiceZone.this.getType(), Integer.MAX_VALUE, o);
         SliceNDiceZone.this.getPlan().registerAction(action);
         return true;
      }

      /**
       * Unlike the append form, this positioned add registers its action without looking for the
       * sort among the existing ones.
       */
      public boolean checkAdd(int index, ISortElement o) {
         if (!isActive()) {
            return false;
         }
         SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_ADDSORT, SliceNDiceZone.this.getType(), index, o);
         SliceNDiceZone.this.getPlan().registerAction(action);
         return true;
      }

      public boolean checkRemove(ISortElement o) {
         if (!isActive()) {
            return false;
         }
         int index = checkValid(o);
         if (index > -1) {
            SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_REMOVESORT, SliceNDiceZone.this.getType(), index, o);
            SliceNDiceZone.this.getPlan().registerAction(action);
            return true;
         }
         return false;
      }

      public boolean checkMove(ISortElement o) {
         if (!isActive()) {
            return false;
         }
         int index = checkValid(o);
         return index > -1;
      }

      public boolean checkMove(int fromindex, int toindex) {
         if (!isActive()) {
            return false;
         }
         int size = internalGetSorts().size();
         if (fromindex < size && fromindex >= 0 && toindex < size && toindex >= 0) {
            SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_MOVESORT, SliceNDiceZone.this.getType(), fromindex, toindex);
            SliceNDiceZone.this.getPlan().registerAction(action);
            return true;
         }
         return false;
      }

      /**
       * @return the index of the given sort in this zone, -1 if absent
       */
      private int checkValid(ISortElement o) {
         for (int i = 0; i < internalGetSorts().size(); i++) {
            if (o == internalGetSorts().get(i)) {
               return i;
            }
         }
         return -1;
      }

      public boolean checkReplace(int index, ISortElement element) {
         if (internalGetSorts().size() < index) {
            return false;
         }
         ISortElement el = internalGetSorts().get(index);
         // The removal is registered first and the add at the same index second; when the old sort
         // cannot be removed, for instance on an inactive zone, the && stops before the add.
         return checkRemove(el) && checkAdd(index, element);
      }
   }

   /**
    * Handler for the calculation list: adds are registered with no duplicate test, removals need
    * the calculation to be present by identity, and both forms of move are refused.
    */
   private class CalElementModificationHandler implements ListChecker<ICalculationElement> {

      private static final long serialVersionUID = 1L;

      public boolean checkAdd(ICalculationElement o) {
         if (!isActive()) {
            return false;
         }
         SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_ADDCALCULATION, SliceNDiceZone.this.getType(), Integer.MAX_VALUE, o);
         SliceNDiceZone.this.getPlan().registerAction(action);
         return true;
      }

      public boolean checkAdd(int index, ICalculationElement o) {
         if (!isActive()) {
            return false;
         }
         SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_ADDCALCULATION, SliceNDiceZone.this.getType(), index, o);
         SliceNDiceZone.this.getPlan().registerAction(action);
         return true;
      }

      public boolean checkRemove(ICalculationElement o) {
         if (!isActive()) {
            return false;
         }
         int index = checkValid(o);
         if (index > -1) {
            SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_REMOVECALCULATION, SliceNDiceZone.this.getType(), index, o);
            SliceNDiceZone.this.getPlan().registerAction(action);
            return true;
         }
         return false;
      }

      /**
       * Answers false even on an active zone and registers nothing, so calculations never produce
       * a move action.
       */
      public boolean checkMove(ICalculationElement o) {
         return false;
      }

      public boolean checkMove(int fromindex, int toindex) {
         return false;
      }

      /**
       * @return the index of the given calculation in this zone, -1 if absent
       */
      private int checkValid(ICalculationElement o) {
         for (int i = 0; i < internalGetCalculations().size(); i++) {
            if (o == internalGetCalculations().get(i)) {
               return i;
            }
         }
         return -1;
      }

      public boolean checkReplace(int index, ICalculationElement element) {
         if (internalGetCalculations().size() < index) {
            return false;
         }
         ICalculationElement el = internalGetCalculations().get(index);
         // As for sorts, the add at the same index is registered only after the removal has been
         // accepted.
         return checkRemove(el) && checkAdd(index, element);
      }
   }

   /**
    * Backing store of this AbstractList; get and size read it, and so do the inherited iteration
    * and contains, which are built on them.
    */
   private final List<SliceNDiceElement> elements = new ArrayList<SliceNDiceElement>();

   /**
    * Breaks, sorts and calculations live apart from the elements; each is read through a
    * notNullList view and changed through a checked list bound to its handler.
    */
   private final List<IBreakElement> brks = new ArrayList<IBreakElement>();

   private final List<ISortElement> sorts = new ArrayList<ISortElement>();

   private final List<ICalculationElement> calculations = new ArrayList<ICalculationElement>();

   /**
    * False by default, so a freshly built zone rejects every change until setActive(true) is
    * called.
    */
   private boolean active;

   private final SliceNDiceZoneType type;

   /**
    * The handlers are inner classes, so each one reads this zone's lists and active flag directly.
    */
   private final BreakElementModificationHandler brkhandler = new BreakElementModificationHandler();

   private final SortElementModificationHandler sorthandler = new SortElementModificationHandler();

   private final CalElementModificationHandler calculationhandler = new CalElementModificationHandler();

   /**
    * Package-private: a zone is built with its plan and type, both required to be non-null, and
    * neither can change afterwards.
    */
   SliceNDiceZone(SliceNDiceActionPlan plan, SliceNDiceZoneType type) {
      Check.isNotNull(plan, "plan");
      Check.isNotNull(type, "type");
      this.plan = plan;
      this.type = type;
   }

   public SliceNDiceActionPlan getPlan() {
      return this.plan;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.torvevia.rebean.wi.toolbox.model.ISliceNDiceZone#getElements()
    */
   public MovableList<ISliceNDiceElement> getElements() {
      // Wraps this zone object itself rather than the backing elements list.
      return ReportSpecCollectionUtils.movableList(CollectionUtils.notNullList(this));
   }

   /**
    * Raw access to the backing list for package code; changes made through it register no action.
    */
   List<SliceNDiceElement> internalGetElements() {
      return this.elements;
   }

   /**
    * The handlers' index lookups and range checks read the breaks through this view, and the sorts
    * and calculations through the two below.
    */
   IList<IBreakElement> internalGetBreaks() {
      return CollectionUtils.notNullList(brks);
   }

   IList<ISortElement> internalGetSorts() {
      return CollectionUtils.notNullList(sorts);
   }

   IList<ICalculationElement> internalGetCalculations() {
      return CollectionUtils.notNullList(calculations);
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.torvevia.rebean.wi.toolbox.model.ISliceNDiceZone#getBreakElements()
    */
   public MovableList<IBreakElement> getBreakElements() {
      // The returned list is built over the breaks with brkhandler as its checker; add in this
      // class relies on it to register break actions.
      return ReportSpecCollectionUtils.movableList(CollectionUtils.customCheckedList(internalGetBreaks(), this.brkhandler));
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.torvevia.rebean.wi.toolbox.model.ISliceNDiceZone#getSortElements()
    */
   public MovableList<ISortElement> getSortElements() {
      return ReportSpecCollectionUtils.movableList(CollectionUtils.customCheckedList(internalGetSorts(), this.sorthandler));
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.torvevia.rebean.wi.toolbox.model.ISliceNDiceZone#getCalculationElements()
    */
   public MovableList<ICalculationElement> getCalculationElements() {
      return ReportSpecCollectionUtils.movableList(CollectionUtils.customCheckedList(internalGetCalculations(), this.calculationhandler));
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.torvevia.rebean.wi.toolbox.model.ISliceNDiceZone#getType()
    */
   public SliceNDiceZoneType getType() {
      return type;
   }

   @Override
   public ISliceNDiceElement get(int index) {
      return this.elements.get(index);
   }

   @Override
   public int size() {
      return this.elements.size();
   }

   @Override
   public void add(int index, ISliceNDiceElement element) {
      // Adding to an inactive zone throws, whereas the handlers answer false.
      if (!this.active) {
         throw new UnsupportedOperationException("This S&D zone is not active.");
      }
      // Validation runs before anything changes, so a rejected element leaves both the zone and
      // the plan untouched.
      SliceNDiceElement elem = this.checkValide(element);
      // The element is inserted before its action is registered, and both happen before its
      // pending break, sort and calculations, whose actions the plan therefore receives
      // afterwards.
      this.actionAddElement(index, elem);
      SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_ADDELEMENT, this.type, index, elem);
      this.plan.registerAction(action);
      // A break, sort or calculations carried by the element but not yet registered are added to
      // the zone's own lists through the checked views, so their handlers register the matching
      // actions; the element's pending values are then reset so they are not added a second time.
      if (elem.getUnregisteredBreak() != null) {
         this.getBreakElements().add(elem.getUnregisteredBreak());
         elem.resetBreak();
      }
      if (elem.getUnregisteredSort() != null) {
         this.getSortElements().add(elem.getUnregisteredSort());
         elem.resetSort();
      }
      if (!elem.getUnregisteredCalculations().isEmpty()) {
         this.getCalculationElements().addAll(elem.getUnregisteredCalculations());
         elem.resetCalculation();
      }

   }

   @Override
   public void clear() {
      // super.clear() removes the elements one by one through remove(int), which registers one
      // action per element and throws on an inactive zone before anything is emptied. The break,
      // sort and calculation lists are then emptied directly, with no actions registered.
      super.clear();
      this.brks.clear();
      this.sorts.clear();
      this.calculations.clear();
   }

   /**
    * Changes the backing list only: unlike add, there is no activity check, no validation and no
    * action.
    */
   void actionAddElement(int index, SliceNDiceElement elem) {
      this.elements.add(index, elem);
   }

   @Override
   public SliceNDiceElement set(int index, ISliceNDiceElement element) {
      // A replacement is a removal followed by an add, so two actions are registered and an
      // inactive zone throws at the removal. If the new element is then rejected, the old one
      // stays removed with its removal action already registered.
      SliceNDiceElement oldelement = this.remove(index);
      this.add(index, element);
      return oldelement;
   }

   /**
    * Replaces in place with no check and no action, whereas set registers a removal and an add.
    */
   SliceNDiceElement actionSetElement(int index, SliceNDiceElement elem) {
      return this.elements.set(index, elem);
   }

   @Override
   public SliceNDiceElement remove(int index) {
      if (!this.active) {
         throw new UnsupportedOperationException("This S&D zone is not active.");
      }
      SliceNDiceElement elem = this.actionRemoveElement(index);
      // The action records the index the element had and the removed element itself.
      SliceNDiceAction action = new SliceNDiceAction(SliceNDiceActionType.ZONE_REMOVEELEMENT, this.type, index, elem);
      this.plan.registerAction(action);
      return elem;
   }

   /**
    * Removes from the backing list without the activity check or the action that remove adds.
    */
   SliceNDiceElement actionRemoveElement(int index) {
      return this.elements.remove(index);
   }

   /**
    * Checks that the element belongs to this plan and is not used in any zone yet.
    */
   private SliceNDiceElement checkValide(ISliceNDiceElement element) {
      // Check.isInstanceOf yields the element typed as a SliceNDiceElement for the tests below.
      SliceNDiceElement elem = Check.isInstanceOf(element, SliceNDiceElement.class, "element");
      if (elem.getPlan() != this.plan) {
         throw new UnsupportedOperationException("Slice & Dice element doesn't belong to the same plan of this zone.");
      }
      // Every zone of the plan's current slice-and-dice is searched, this one included, so an
      // element already placed here cannot be added again either.
      SliceNDice snd = this.plan.getCurrentSliceNDice();
      Set<SliceNDiceZoneType> types = snd.getZoneTypes();
      for (SliceNDiceZoneType t : types) {
         SliceNDiceZone zone = snd.getZone(t);
         if (zone.getElements().contains(elem)) {
            throw new UnsupportedOperationException("Slice & Dice element already used.");
         }
      }
      return elem;
   }

   /**
    * @return the active
    */
   boolean isActive() {
      // Read by every handler and by add and remove, so this one flag governs all four lists of
      // the zone.
      return this.active;
   }

   /**
    * @param active the active to set
    */
   void setActive(boolean active) {
      this.active = active;
   }

}
