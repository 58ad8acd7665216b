package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding;
import com.torvevia.rebean.wi.model.reportspec.IRSBag;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;

/**
 * This is a property binding dedicated to sections
 */
public class SectionPropertyBinding extends ROMPropertyBinding
{

   /*
    * This is a predefined list of property Ids that belong to section, NOT bag
    * If the property id to be manipulated has the prefix IRSReportElement/ but does NOT belongs to this list,
    * the underlying target will be the bag (see getTarget), otherwise the target is the section
    */
   private final String[] SECTION_PROPERTY_NAMES = { IRSReportElement.PROPERTY_MINIMAL_WIDTH.getID(),
      IRSReportElement.PROPERTY_MINIMAL_HEIGHT.getID(),
      IRSReportElement.PROPERTY_AUTOFIT_WIDTH.getID(),
      IRSReportElement.PROPERTY_AUTOFIT_HEIGHT.getID(),
      IRSReportElement.PROPERTY_ROW_SPAN.getID(),
      IRSReportElement.PROPERTY_COLUMN_SPAN.getID(),
      IRSReportElement.PROPERTY_PADDING.getID(),
      IRSReportElement.PROPERTY_HORIZONTAL_OFFSET.getID(),
      IRSReportElement.PROPERTY_VERTICAL_OFFSET.getID(),
      IRSReportElement.PROPERTY_HORIZONTAL_ATTACHMENT.getID(),
      IRSReportElement.PROPERTY_HORIZONTAL_ANCHOR_TYPE.getID(),
      IRSReportElement.PROPERTY_VERTICAL_ATTACHMENT.getID(),
      IRSReportElement.PROPERTY_VERTICAL_ANCHOR_TYPE.getID(),
      IRSReportElement.PROPERTY_SHOW_WHEN_EMPTY.getID(),
      IRSReportElement.PROPERTY_BREAK_DUPLICATE_INFO.getID(),
      IRSReportElement.PROPERTY_HIDE.getID(),
      IRSReportElement.PROPERTY_HIDE_EXPRESSION.getID(),
      IRSReportElement.PROPERTY_EMPTY_JOIN.getID() };

   /**
    * Create a new property binding for the given property
    */
   public SectionPropertyBinding( IProperty prop )
   {
      super(prop);
   }

   /*
    * (non-Javadoc)
    * @see com.torvevia.rebean.wi.impl.reportspec.ROMPropertyBinding#getTarget()
    */
   @Override
   public Object getTarget()
   {
      // The target is redirected only when the property belongs to the bag and the target is a
      // section whose body is a bag. In every other case the section itself stays the target.
      Object target = super.getTarget();

      if (isPropertyForBag() && target instanceof IRSSection)
      {
         IRSSection section = (IRSSection) target;
         if (section.getBody() instanceof IRSBag)
         {
            target = section.getBody();
         }
      }

      return target;
   }

   /*
    * return true if the property should be applied on the bag and not the section  
    */
   private boolean isPropertyForBag()
   {
      boolean isPropertyForBag = false;
      // Only IDs under the IRSReportElement/ prefix can be sent to the bag; other IDs always stay
      // on the section. Within that prefix, a listed ID such as the hide property stays on the
      // section, and any unlisted ID goes to the bag.
      if (this.getID().startsWith("IRSReportElement/"))
      {
         isPropertyForBag = true;
         // The first exact match ends the scan.
         for (String s : SECTION_PROPERTY_NAMES)
         {
            if (this.getID().equals(s))
            {
               isPropertyForBag = false;
               break;
            }
         }
      }
      return isPropertyForBag;
   }
}
