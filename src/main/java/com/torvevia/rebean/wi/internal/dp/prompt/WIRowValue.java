/*
 * Presents one list-of-values member as a row of strings. Column 0 is the member's caption, and
 * each later column is the member property whose name equals that column's caption from the column
 * list. Date and double fields are formatted with the document locale, and other field types use
 * the field's own string.
 */
package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.RowValue;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.sdk.core.context.IContext;
import com.google.inject.Inject;
import com.sap.sl.common.Field;
import com.sap.sl.lov.LovColumn;
import com.sap.sl.member.Member;
import com.sap.sl.member.MemberProperty;
import com.sap.sl.parameter.DataType;

import java.util.List;
import java.util.Locale;

@WrapperOf({IContext.class,IDocumentInstance.class,List.class, Member.class})
public class WIRowValue extends AbstractContextedObjectWrapper<Member, WIRowValue>
    implements RowValue
{
	
  @Inject
  private IDocumentInstanceService docInstService=null;

  public int getCount()
  {
      // The column list is the List given to the wrapper, so the count is the number of columns
      // and not the number of member properties.
      return ((List) getWrapped(2)).size();
  }

  public String getHeader(int index)
			throws IndexOutOfBoundsException
	{
		return ((LovColumn) ((List) getWrapped(2)).get(index)).getCaption();
	}

	public final String getItem(int index)
			throws IndexOutOfBoundsException
	{
    Locale locale = docInstService.getDocumentLocale(getCtx(), getDoc());
	  	
		List<MemberProperty> props=getWrapped().getProperties();
		// Column 0 always comes from the member caption, with no header lookup.
		if (index == 0) {
		  Field f = getWrapped().getCaptionField();
		  switch (f.getType())
      {
      case DATE:
        return FormatNumberHelper.formatFieldToString(f, DataType.DATE, locale);
      case DOUBLE:
        return FormatNumberHelper.formatFieldToString(f, DataType.NUMERIC, locale);
      default:
        break;
      }
		  return f.getString();
    }

 
		// An index past the column list throws IndexOutOfBoundsException here; properties with a
		// null name are skipped, and when no property name matches the header the item is an empty
		// string.
		String curCol = this.getHeader(index);
		for (MemberProperty prop : props)
		{
			if (prop.getName()!=null && prop.getName().equals(curCol))
			{
			  Field f = prop.getField();
	      switch (f.getType())
        {
        case DATE:
          return FormatNumberHelper.formatFieldToString(f, DataType.DATE, locale);
        case DOUBLE:
          return FormatNumberHelper.formatFieldToString(f, DataType.NUMERIC, locale);
        default:
          break;
        }
        return f.getString();
			}
		}

		return "";
	}

}
