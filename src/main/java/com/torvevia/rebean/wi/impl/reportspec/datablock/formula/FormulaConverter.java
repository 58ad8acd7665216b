/*
 * Converts between ROM formulas and FormulaExpression wrappers and remembers each pair in a map
 * keyed by ROM formula. As a result, repeated convertExt calls return the same wrapper, and a
 * wrapper passed to convertInt is handed back by a later convertExt for its formula.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;

import java.util.HashMap;
import java.util.Map;

public class FormulaConverter implements ObjectConverter<IFormula, FormulaExpression>
{
	private final IDocumentSession session;
	private Map<IFormula, FormulaExpression> maps;

	public FormulaConverter(IDocumentSession session) 
	{
		this.maps = new HashMap<IFormula, FormulaExpression>();
		this.session = session;
	}

	public FormulaExpression convertExt(IFormula t) 
	{
		FormulaExpression f = maps.get(t);
		if(f==null)
		{
			f = FormulaUtils.getREBeanFormula(session, t);
			maps.put(t, f);
		}
		return f;
	}

	
	/**
	 * Building the ROM formula here may compose it from the simple form; caching it makes the
	 * round trip return this same wrapper.
	 */
	public IFormula convertInt(FormulaExpression s) 
	{
		IFormula f = s.getROMFormula();
		maps.put(f, s);
		return f;		
	}
}
