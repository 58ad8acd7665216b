/*
 * Wraps an ISection as a table whose body is the element in the BODY/BODY zone. It lists the
 * report elements whose emptiness decides whether the section is hidden, taking their IDs from the
 * section's row axis and resolving them inside the body. Bag padding and minimum height are
 * delegated to ISectionHelper, and a section contributes no measures.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.ISection;
import com.torvevia.rebean.wi.model.reportspec.CapType;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.Zone;
import com.torvevia.rebean.wi.toolbox.services.ISectionHelper;
import com.torvevia.sdk.core.Core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@WrapperOf(value = ISection.class)
@PropertyBinding(SectionPropertyBinding.class)
public final class RSSection extends RSTable<ISection> implements IRSSection
{
   private static final long serialVersionUID = 1L;

   /**
    * BODY on both axes; getBody and setBody address the single body zone through it.
    */
   private static final Zone BODYZONE = new Zone(CapType.BODY, CapType.BODY);

   @SuppressWarnings(
   { "unchecked", "rawtypes" })
   public List<IRSReportElement> getBlocksUsedToHideSection()
   {
      List<IRSReportElement> blocks = new ArrayList<IRSReportElement>();
      final ISection section = getWrapped();
      // The emptiness IDs come from the data axis of whichever axis holds the ROW role.
      final int index = section.getAxisIndexByRole(IDynamicBlock.AxisRole.ROW);
      final IList<Integer> blockEmptiness = section.getAxis(index).getDataAxis().getBlocksEmptinessList();
      for (Integer bid : blockEmptiness)
      {
         // Each ID is looked up only inside the body element; an ID without a wrapper is skipped
         // below.
         IReportElement ire = getBody().getWrapped().getElementByID(bid);
         final IRSReportElement element = RSManager.getElement(ire);
         if (element != null) // can be null
            blocks.add(element);
      }

      // The list is returned through CollectionUtils.notNullList with a checker bound to this
      // section, not as the plain ArrayList.
      final BlocksEmptinessChecker checker = new BlocksEmptinessChecker(section);
      return CollectionUtils.notNullList(blocks, checker);
   }

   @Override
   public AbstractRSReportElement getBody()
   {
      return this.getElementAtZone(BODYZONE);
   }

   @Override
   public void setBody(IRSReportElement e)
   {
      this.setElementAtZone(e, BODYZONE);
   }

   public int getSectionBagBottomPadding()
   {
      // Padding and height are not stored here; ISectionHelper is looked up on each call and given
      // this section.
      ISectionHelper sh = Core.getService(ISectionHelper.class);
      return sh.getSectionBagBottomPadding(this);
   }

   public void setSectionBagBottomPadding(int padding)
   {
      ISectionHelper sh = Core.getService(ISectionHelper.class);
      sh.setSectionBagBottomPadding(this, padding);
   }

   public int getSectionBagMinimumHeight()
   {
      ISectionHelper sh = Core.getService(ISectionHelper.class);
      return sh.getSectionBagMinimumHeight(this);
   }

   public void setSectionBagMinimumHeight(int height)
   {
      ISectionHelper sh = Core.getService(ISectionHelper.class);
      sh.setSectionBagMinimumHeight(this, height);
   }

   @Override
   protected List<IFormula> getMeasures(IDataAxis dataAxis)
   {
      // Returns an immutable empty list whatever axis is passed.
      return Collections.emptyList();
   }
}
