/*
 * Wraps a ROM data ranking (IDataRanking) as the public IRanking. Reads go straight to the wrapped
 * element. Each of the four setters writes to it and then notifies the structure's
 * filter-ranking-modified listener with this wrapper. The explicit context is returned as a
 * movable list of formula expressions, converted from ROM formulas by FormulaConverter, and
 * ModifHandler raises the same notification for additions and for removals of present elements.
 * getElement climbs two parent levels to reach the owning report element, and clone copies the
 * wrapped element through RSManager.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.ranking;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.util.CollectionChecker;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaConverter;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.rebean.wi.model.reportspec.RankingType;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;

@WrapperOf(IDataRanking.class)
public class Ranking extends AbstractROMElementWrapper<IDataRanking, Ranking> implements IRanking, Serializable
{
   private static final long serialVersionUID = 1L;

   // ---- IRanking implementation ---- //

   public MovableList<IFormulaExpression> getExplicitContext()
   {
      // Changes to the explicit context notify the structure through ModifHandler
      return ReportSpecCollectionUtils.conversionMovableList(IFormulaExpression.class, new FormulaConverter(
         getWrapped().getSession()), CollectionUtils.customCheckedList(
         getWrapped().getExplicitContext(),
         new ModifHandler()));
   }

   /**
    * Checker given to the custom checked list in getExplicitContext. All three methods return
    * true, so it never vetoes a change and only decides whether to notify the listener.
    */
   private class ModifHandler implements CollectionChecker<IFormula>
   {
      private static final long serialVersionUID = 1L;

      /**
       * Captures the enclosing ranking so the handler can reach its structure and wrapped element.
       */
      private Ranking me = Ranking.this;

      ModifHandler()
      {
      }

      public boolean checkAdd(IFormula element)
      {
         // Every addition is reported as a modification of this ranking.
         me.getStructure().getFilterRankingModifiedListener().modified(me);
         return true;
      }

      public boolean checkMove(IFormula element)
      {
         // Reordering the context is accepted without notifying the listener.
         return true;
      }

      public boolean checkRemove(IFormula element)
      {
         // Notifies only when the formula is in the context, so removing an absent element does
         // not mark the ranking modified.
         if (me.getWrapped().getExplicitContext().contains(element))
         {
            me.getStructure().getFilterRankingModifiedListener().modified(me);
         }
         return true;
      }
   }

   public IFormulaExpression getExpression()
   {
      return FormulaUtils.getREBeanFormula(getWrapped().getSession(), getWrapped().getExpression());
   }

   public void setExpression(IFormulaExpression expr)
   {
      // Only a FormulaExpression carries a ROM formula, so Check rejects any other
      // IFormulaExpression before the wrapped ranking is touched.
      FormulaExpression f = Check.isInstanceOf(expr, FormulaExpression.class, "expr");
      IFormula romf = f.getROMFormula();
      getWrapped().setExpression(romf);
      // The notification follows the write, so the listener sees the new expression when it
      // reacts.
      getStructure().getFilterRankingModifiedListener().modified(this);
   }

   public float getTop()
   {
      return getWrapped().getTop();
   }

   public void setTop(float top)
   {
      getWrapped().setTop(top);
      getStructure().getFilterRankingModifiedListener().modified(this);
   }

   public float getBottom()
   {
      return getWrapped().getBottom();
   }

   public void setBottom(float bottom)
   {
      getWrapped().setBottom(bottom);
      getStructure().getFilterRankingModifiedListener().modified(this);
   }

   public RankingType getType()
   {
      return getWrapped().getType();
   }

   public void setType(RankingType type)
   {
      getWrapped().setType(type);
      getStructure().getFilterRankingModifiedListener().modified(this);
   }

   public IRSReportElement getElement()
   {
      // The expected nesting is report element, then data block, then ranking. If the parent is
      // not a data block, or its parent is not a report element, the result is null.
      IDesignElement element = getWrapped().getParentElement();
      if (element instanceof IDataBlock)
      {
         element = element.getParentElement();
         if (element instanceof IReportElement)
         {
            return RSManager.getElement((IReportElement)element);
         }
      }
      return null;
   }
   
   @Override
   public Ranking clone()
   {
      // Clones the wrapped ROM element and wraps the copy in a new Ranking through RSManager.
      IDataRanking copy = (IDataRanking) RSManager.clone((IDesignElement) getWrapped());
      return RSManager.getSimpleWrapper(Ranking.class, copy);
   }

}
