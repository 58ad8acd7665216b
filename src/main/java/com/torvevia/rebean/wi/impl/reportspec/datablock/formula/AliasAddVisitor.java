package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.internal.rom.IAliasToken;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataBlockContainer;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IObjectToken;
import com.torvevia.rebean.wi.internal.rom.ITable;
import com.torvevia.rebean.wi.internal.rom.IXElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * A ROBE visitor used to add system Aliases to cell and data expression formulas within the ROM.
 * Aliases are added to the data block of the enclosing {@link IDataBlockContainer}
 * (a table or a XElement). All other formulas are un-aliased.
 * <ul>
 * <li> The generated alias keys are formatted as long numbers (ex: "1", "2", "3", ...).
 * <li> An existing entry that maps a single object is reused for that object; 
 * further entries for the same object, and entries that do not map a single object, are removed.
 * <li> Object entries not used by any formula are removed after the visit.
 * </ul>
 */
public class AliasAddVisitor extends AbstractFormulaVisitor
{
	
	/**
	 * Constructor of the visitor.
	 * @param session the IDocumentSession
	 * @param lastCustomTick the tick, passed as parameter
	 */
	public AliasAddVisitor(IDocumentSession session, int lastCustomTick)
	{
		super(lastCustomTick);
		this.session = session;
	}
	
	/**
	 * The stack to deal with recursive visit.
	 */
	private Stack<AliasManager> stack = new Stack<AliasManager>();
	
	/**
	 * The session used to get token aliased.
	 */
	private IDocumentSession session;
	
	/**
	 * @return The current AliasManager, or null if none is active.
	 */
	AliasManager getCurrentAliasManager()
	{
		// Null outside any table or XElement; formulas found there are then un-aliased instead of
		// aliased.
		if(stack.isEmpty())
		{
			return null;
		}
		return stack.peek();
	}
	
	@Override
	protected IFormula handleFormula(IFormula formula, HandleCase hcase) 
	{
	    if(formula == null)
	    {
	        return null;
	    }
		// Only cell and data expression formulas receive aliases. Formulas from every other origin
		// lose any alias they have.
		if(hcase ==  HandleCase.CELL || hcase == HandleCase.DATAEXPRESSION)
		{
			// result.index is the position of the single token to alias. A negative index means
			// the formula has no aliasable shape, so any alias is removed.
			FormulaUtils.AliasFSAResult result = FormulaUtils.aliasAnalyseFSA(FormulaUtils.getOriginalTokens(formula));
			if(result.index < 0)
			{
				return unAliasIfNecessary(formula);
			}
			IFormula newf = handleAliasFormula(formula, result);
			// An unchanged formula is reported as null, so the base visitor does not rewrite the
			// ROM.
			if(formula.equals(newf))
			{
				return null;
			}
			else
			{
				return newf;
			}
		}
		else
		{
			return unAliasIfNecessary(formula);
		}
	}
	
	private IFormula unAliasIfNecessary(IFormula formula)
	{
		if( FormulaUtils.hasAlias(formula) )
		{
			return FormulaUtils.unAlias(session, formula);
		}
		// Null means no alias is present, so nothing changes.
		return null;
	}
	
	
	private IFormula handleAliasFormula(IFormula f, FormulaUtils.AliasFSAResult result)
	{
		AliasManager am = getCurrentAliasManager();
		if(am == null)
		{
			return unAliasIfNecessary(f);
		}
		List<IFormulaToken> tokens = FormulaUtils.getOriginalTokens(f);
		IFormulaToken token = tokens.get(result.index);
		
		if(FormulaUtils.hasAlias(f))
		{
			// An aliased formula is expected to hold an alias token at result.index, whose
			// definition starts with the object token.
			IAliasToken a = (IAliasToken) token;
			IObjectToken otoken = (IObjectToken)a.getAliasDefinition().get(0);
			// getAliasInfo marks the entry as used even when the formula is left unchanged, so the
			// entry survives cleanUnusedAlias.
			AliasInfo ainfo = am.getAliasInfo(otoken);
			// A null alias value, or one equal to the table key, is kept. Otherwise the token is
			// swapped for the manager's token so that the formula and the table agree.
			if((a.getValue() == null) || (a.getValue().equals(ainfo.key)))
			{
				return null;
			}
			else
			{
				List<IFormulaToken> newtokens = new ArrayList<IFormulaToken>(tokens);
				newtokens.set(result.index, ainfo.token);
				return FormulaUtils.composeFormula(session, newtokens);
			}
		}
		else
		{
			List<IFormulaToken> newtokens = new ArrayList<IFormulaToken>(tokens);
			IObjectToken otoken =  (IObjectToken) token;
			// This may add a new entry with a fresh key to the data block's alias table.
			IAliasToken a = am.getAliasInfo(otoken).token;
			newtokens.set(result.index, a);
			return FormulaUtils.composeFormula(session, newtokens);
		}
		
	}
	
	@Override
	public void visit(ICell cell)
	{
		//defensive programming, remove all aliases within cell formulas
		//so the system will always regenerate aliases in a controlled way
		IDataBlock idb = ROMObjectCombinationHelper.getDataBlock(cell, false);
		if(idb != null)
		{
			idb.getAliasKeys().clear();
		}
		super.visit(cell);
	}
	
	/**
	 * Creates a AliasManager on the way down, e.g. before visiting the children
	 * then removes it once the visit has walked through the children.
	 */
	@Override
	public void visit(ITable table)
	{
		// Managers nest. An inner table gets its own manager, and the outer one is active again
		// once the inner visit returns.
		AliasManager am = new AliasManager(table);
		stack.push(am);
		super.visit(table);
		AliasManager am2 = stack.pop();
		// Cleanup runs only after all children are visited, so an entry is kept if any formula in
		// the container used it.
		am2.cleanUnusedAlias();
	}
	
	/**
	 * Creates a AliasManager on the way down, e.g. before visiting the children
	 * then removes it once the visit has walked through the children.
	 */
	@Override
	public void visit(IXElement xelement) 
	{
		AliasManager am = new AliasManager(xelement);
		stack.push(am);
		super.visit(xelement);
		AliasManager am2 = stack.pop();
		am2.cleanUnusedAlias();
	}
	
	
	/**
	 * This class encapsulates the alias definition within a container.
	 * It first parses the alias table to populate the alias map.
	 * It is then responsible to remove from the alias table the object aliases
	 * not used and the entries that could not be treated.
	 */
	@SuppressWarnings("null")
	static final class AliasManager
	{
		private IDataBlock idb;
		private Map<IObjectIdentifier, AliasInfo> aliases = new HashMap<IObjectIdentifier, AliasInfo>();
		private Set<String> anormalkeys = new HashSet<String>();

		/**
		 * Constructor that decodes the existing alias table.
		 * @param element the IDataBlockContainer that contains the alias to decode
		 */
		AliasManager(IDataBlockContainer element)
		{
			idb = ROMObjectCombinationHelper.getDataBlock(element, true);
			for(String key : idb.getAliasKeys())
			{
				List<IFormulaToken> tokens = idb.getAlias(key);
				// Entries that are not exactly one object token are set aside and always removed
				// on cleanup.
				if(tokens.size()!=1 || !FormulaUtils.isObject(tokens.get(0)))
				{
					// do not treat these entries, it is either not a single object alias or even corrupted.
					anormalkeys.add(key);
					continue;
				}
				IObjectIdentifier id = ((IObjectToken) tokens.get(0)).getObjectIdentifier();
				if(aliases.containsKey(id))
				{
					// the dict contains several entries for the same object.
					// keep the first, and remove others upon clean up.
					anormalkeys.add(key);
					continue;
				}
				
				//create the alias token, given the alias currently defined in the table.
				IAliasToken atoken = FormulaUtils.createAliasToken(idb.getSession(), key, tokens);
				AliasInfo info = new AliasInfo(atoken, key);
				// Entries read from the table start unused; only getAliasInfo marks them used.
				aliases.put(id, info);
			}
		}

		/**
		 * Returns an alias token corresponding to the object passed
		 * as argument. If none exists, a new one will be added to the
		 * internal map.
		 * @param token the object token to search for alias
		 * @return the alias info
		 */
		public AliasInfo getAliasInfo(IObjectToken token) 
		{
			AliasInfo info = aliases.get(token.getObjectIdentifier());
			if(info==null)
			{
				//not found. Create an alias for this object.
				ArrayList<IFormulaToken> tokens = new ArrayList<IFormulaToken>(1);
				tokens.add(token);
				
				//add a new key
				String newkey = newAlias();
				
				//create a token and add it to the table
				IAliasToken atoken = FormulaUtils.createAliasToken(idb.getSession(),newkey, tokens);
				info = new AliasInfo(atoken, newkey);
				aliases.put(token.getObjectIdentifier(), info);
				// The key goes into the table at once, so the next newAlias call will not reuse
				// it.
				this.idb.addAlias(newkey, tokens);		
			}
			info.used = true;
			return info;
		}
		
		/**
		 * Returns the smallest positive integer key not yet in the table. For example, keys "1",
		 * "2" and "4" give "3". Only exact string matches count, so a key "01" does not block "1".
		 */
		private String newAlias()
		{
			Set<String> keys = idb.getAliasKeys();
			long i = 0;
			while(true)
			{
				i++;
				String newkey = Long.toString(i);
				if(!keys.contains(newkey))
				{
					return newkey;
				}
			}
		}

		/**
		 * Removes from the alias table the object aliases that have not been used,
		 * and all entries that were either not single object aliases or duplicates.
		 */
		public void cleanUnusedAlias() 
		{
			// remove all object entries
			for(Map.Entry<IObjectIdentifier, AliasInfo> entry : this.aliases.entrySet())
			{
				// Only object entries never handed out by getAliasInfo during the visit are
				// removed.
				if(!entry.getValue().used)
				{
					idb.removeAlias(entry.getValue().key);
				}
			}
			// remove all other entries
			for(String k : this.anormalkeys)
			{
				idb.removeAlias(k);
			}
		}
	}

	/**
	 * The alias description.
	 */
	static final class AliasInfo
	{
		IAliasToken token;
		String key;
		/**
		 * Starts false; set by getAliasInfo.
		 */
		boolean used;
		AliasInfo(IAliasToken token, String key)
		{
			this.token = token;
			this.key = key;
		}
	}
}
