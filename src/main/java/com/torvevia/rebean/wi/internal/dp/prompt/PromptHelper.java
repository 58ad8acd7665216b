/*
 * Turns LOV values into SL members whose caption is the value parsed for the prompt data type and
 * whose key is the value's row index; a null or empty list gives an empty list.
 */
package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.wi.ValueFromLov;
import com.sap.sl.common.Field;
import com.sap.sl.common.util.CommonFactory;
import com.sap.sl.member.Member;
import com.sap.sl.member.MemberFactory;
import com.sap.sl.parameter.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PromptHelper {
	public static final List<Member> convertValueFromLovToMemberList(Locale locale, DataType type, List<ValueFromLov> values){
		List<Member> dslList = new ArrayList<Member>();
		if ( null != values && 0 < values.size()){
			for( ValueFromLov v : values){
				Member m = MemberFactory.eINSTANCE.createMember();
				// For dates this caption can be null when the text does not parse.
				Field f = FormatNumberHelper.formatStringToField(type, locale, v.getValue());
				m.setCaptionField(f);
				m.setKeyField(CommonFactory.createField(v.getRowIndex()));
				dslList.add(m);
			}
		}
		return dslList;
	}
}
