/*
 * Builds, renders, compares and analyzes the formulas of a report. Constant formulas wrap a single
 * token (or a dictionary expression) in a SimpleFormExpression, while text definitions go through
 * the dictionary service to an XML definition that is parsed into a ROM formula for the document
 * session. Dependency and stripped-object checks use TemporaryVarAnalyser, which either reuses a
 * session's cache or builds a fresh session cache from a workspace; direct dependencies are
 * expanded recursively and ordered by depth. Comparison and string rendering walk content tokens
 * through an iterator that skips qualification tokens and, on request, whitespace and null tokens.
 * mapIds rewrites object tokens of a variable's definition through a name mapping before rendering
 * it.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.DocumentSessionCache;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IObjectToken;
import com.torvevia.rebean.wi.internal.rom.ReportSpecFactory;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaContent;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IMissingTokenResolver;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.Link;
import com.sap.sl.dictionary.Variable;
import com.sap.sl.sdk.dictionary.service.DictionaryContextualService;
import com.sap.sl.workspace.Workspace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Provides operations on the Business Engine formulas (associated with the ReportSpec). <br>
 */

public class FormulaService extends AbstractRebeanService implements IFormulaService
{

	/**
	 * @see com.torvevia.rebean.wi.services.IFormulaService#createConstantFormula(com.torvevia.rebean.wi.model.reportspec.IRSReportStructure,
	 *      java.lang.String)
	 */
	public FormulaExpression createConstantFormula(
			IRSReportStructure structure, String text)
	{
		// Check validates the arguments; the cast result gives access to the wrapped ROM structure
		// and its document session, which every created token must belong to.
		Check.isNotNull(text, "text");
		RSReportStructure s = Check
				.isInstanceOf(structure, RSReportStructure.class, "structure" );
		IDocumentSession session = s.getWrapped().getSession();
		
		//create a "text" token with the text value
		IFormulaToken token = FormulaUtils.createTextToken(session, text);

		FormulaExpression formula = null;
		
		//create the formula
		formula = new FormulaExpression(new SimpleFormExpression(s.getWrapped().getSession(), token, false));
		
		
		return formula;
	}

	/**
	 * @see com.torvevia.rebean.wi.services.IFormulaService#createConstantFormula(com.torvevia.rebean.wi.model.reportspec.IRSReportStructure,
	 *      int)
	 */
	public FormulaExpression createConstantFormula(
			IRSReportStructure structure, int i)
	{
		RSReportStructure s = Check
				.isInstanceOf(structure, RSReportStructure.class, "structure" );
		IDocumentSession session = s.getWrapped().getSession();
		
		// The sign is kept apart from the token: the token holds the absolute value and the last
		// constructor argument flags negation, so -5 becomes integer token 5 with the flag true,
		// and 7 becomes token 7 with the flag false.
		IFormulaToken token = FormulaUtils.createIntegerToken(session,
				Math.abs(i));
		FormulaExpression formula = null;

		//create the formula
		formula = new FormulaExpression(new SimpleFormExpression(s.getWrapped().getSession(), token, (i<0)));
		
		
		return formula;
	}

	/**
	 * @see com.torvevia.rebean.wi.services.IFormulaService#createConstantFormula(com.torvevia.rebean.wi.model.reportspec.IRSReportStructure,
	 *      double)
	 */
	public FormulaExpression createConstantFormula(
			IRSReportStructure structure, double d)
	{
		RSReportStructure s = Check
				.isInstanceOf(structure, RSReportStructure.class, "structure" );
		IDocumentSession session = s.getWrapped().getSession();
		
		// Same split as the integer case: -2.5 becomes float token 2.5 with the negation flag
		// true.
		IFormulaToken token = FormulaUtils.createFloatToken(session,
				Math.abs(d));
		FormulaExpression formula = null;

		//create the formula
		formula = new FormulaExpression(new SimpleFormExpression(s.getWrapped().getSession(), token, (d<0)));
		
		return formula;
	}
	

	public FormulaExpression createDictionaryExpressionFormula(
			IRSReportStructure structure, DictionaryExpression expr)
	{
		// No token is created here; the dictionary expression itself is wrapped, in the
		// structure's session.
		Check.isNotNull(expr, "expr");
		RSReportStructure s = Check
				.isInstanceOf(structure, RSReportStructure.class, "structure" );

		FormulaExpression formula = null;
		
		formula = new FormulaExpression(new SimpleFormExpression(s.getWrapped().getSession(), expr));
		return formula;
	}

	//passes the definition through unchanged
	private static String transformDefinition(String s)
	{
		return s;
	}

	public FormulaExpression createFormula(IContext context, IDocumentInstance document, String definition)
	{
		Check.isNotEmpty(definition, "definition");
		DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
		
		IDocumentInstanceService diService = Core.getService(IDocumentInstanceService.class);
		Workspace ws = diService.getWorkspace(context, document);
		
		//interprets the definition against the dictionary
		DictionaryContextualService dcService = Core.getService(DictionaryContextualService.class, context);
		// The dictionary service turns the user-facing definition into an XML formula definition,
		// resolved against the document's workspace.
		String xmldefinition = dcService.createFormula(ws, FormulaService.transformDefinition(definition));
		
		//loads the report structure of the document
		IReportSpecService rsService = Core.getService(IReportSpecService.class);
		// The returned structure is discarded; the call is kept before the document session is
		// read from the report spec on the next line.
		rsService.getReportStructure(context, document);
		
		IDocumentSession session = doc.getReportSpec().getDocumentSession();
		//parse the XML definition into ROM
		IFormula formula = FormulaUtils.parseFormula(session, xmldefinition);
		//wraps the formula
		return FormulaUtils.getREBeanFormula(session, formula);
	}

	
	/**
	 * @see com.torvevia.rebean.wi.services.IFormulaService#getFormulaDisplayText(com.torvevia.sdk.core.context.IContext, com.torvevia.rebean.wi.model.expression.IFormulaExpression)
	 */
	public String getFormulaDisplayText(IContext context, IFormulaExpression expression)
	{
		// Overloads without a resolver use DefaultMissingTokenResolver.INSTANCE; the resolver is
		// passed on unchanged to FormulaFormatter.
		return getFormulaDisplayText(context, expression, DefaultMissingTokenResolver.INSTANCE);
	}

	public String getFormulaDisplayText(IContext context, IFormulaExpression expression, IMissingTokenResolver resolver) 
	{
		FormulaExpression expr = Check.isInstanceOf(expression, FormulaExpression.class, "expression");
		// The text is produced in the session the formula was built in, so object tokens are
		// resolved against that session's cache.
		return getDisplayText(expr.getSession(), expr.getROMFormula(), resolver);
	}

	
	public FormulaExpression getVariableFormula(IRSReportStructure structure, Variable variable)
	{
		
		// The variable's definition is an XML formula string; it is parsed into the structure's
		// session, so the result can be used with that report structure.
		RSReportStructure s = Check.isInstanceOf(structure, RSReportStructure.class, "structure" );
		
		//gets the XML formula string definition
		String xmldef = variable.getDefinition();
		
		//parse the ROM formula
		IDocumentSession session = s.getWrapped().getSession();
		//parse the XML definition into ROM
		IFormula romformula = FormulaUtils.parseFormula(session, xmldef);
		//wraps the formula
		return FormulaUtils.getREBeanFormula(session, romformula);
	
	}
	
	public String getVariableFormulaText(IContext context, IRSReportStructure structure, Variable variable)
	{
		return getVariableFormulaText(context, structure, variable, DefaultMissingTokenResolver.INSTANCE);
	}
	
	public String getVariableFormulaText(IContext context, IRSReportStructure structure, Variable variable, IMissingTokenResolver resolver)
	{
		// Parses in the structure's session first, then renders through the same path as any other
		// formula expression.
		FormulaExpression expr = getVariableFormula(structure, variable);
		return getFormulaDisplayText(context, expr, resolver);
	}
	
	public String getVariableFormulaText(IContext context, Workspace workspace, Variable variable)
	{
		return getVariableFormulaText(context, workspace, variable, DefaultMissingTokenResolver.INSTANCE);
	}
	
	public String getVariableFormulaText(IContext context, Workspace workspace, Variable variable, IMissingTokenResolver resolver)
	{
		//uses a temporary cache built from the given workspace
		TemporaryVarAnalyser analyser = new TemporaryVarAnalyser(context, workspace);
		return getDisplayText(analyser.getSession(), analyser.getFormula(variable), resolver);
	}
	

	private String getDisplayText(IDocumentSession session, IFormula romformula, IMissingTokenResolver resolver)
	{
		//gets the full qualified display text of the formula
		return FormulaFormatter.getFormulaDisplayText(session, romformula, resolver);
	}

	public Set<DictionaryExpression> getDirectDependencies(IContext context, IFormulaExpression expr)
	{
		FormulaExpression formula = Check.isInstanceOf(expr, FormulaExpression.class, "expr"); 
		
		//gets the session where the formula was resolved
		return getDirectDependencies(new TemporaryVarAnalyser(formula.getSession()), formula.getROMFormula());
	}
	
	public Set<DictionaryExpression> getDirectDependencies(IContext context, Workspace workspace, DictionaryExpression expr)
	{
		// The analyser is only needed to parse a variable definition; for DPExpression, Link and
		// other kinds the direct-dependency step never reads it, so it stays null.
		TemporaryVarAnalyser analyser = null;
		//this is a variable for which we don't have the formula
		if(expr instanceof Variable )
		{
			analyser = new TemporaryVarAnalyser(context, workspace);
		}
		
		return getDirectDependencies(analyser, expr);
	}
	
	private Set<DictionaryExpression> getDirectDependencies(TemporaryVarAnalyser analyser, IFormula formula)
	{
		// A set, so an object referenced several times in the formula is reported once.
		Set<DictionaryExpression> s = new HashSet<DictionaryExpression>();
		
		for(IFormulaToken token : FormulaUtils.getResolvedTokens(formula))
		{
			if(token instanceof IObjectToken)
			{
				IObjectToken otoken = (IObjectToken)token;
				
				// Object tokens are mapped to dictionary objects through the session cache; tokens
				// the cache cannot relate return null and are left out.
				DictionaryExpression dobj = analyser.getRelatedDictionaryObject(otoken.getObjectIdentifier());
				if(dobj != null)
				{
					s.add(dobj);
				}
			}
		}
			
		return s;
	}
	private Set<DictionaryExpression> getDirectDependencies(TemporaryVarAnalyser analyser, DictionaryExpression expr)
	{
		// DPExpression is a leaf with no dependencies; a Variable depends on the objects in its
		// parsed definition; a Link depends on its linked expressions; anything else counts as a
		// leaf.
		if(expr instanceof DPExpression)
		{
			return Collections.emptySet();
		}
		else if(expr instanceof Variable )
		{
			return getDirectDependencies(analyser, analyser.getFormula((Variable)expr));
		}
		else if(expr instanceof Link )
		{
			Set<DictionaryExpression> s = new HashSet<DictionaryExpression>();
			// Copied into a new set so the result never shares a collection with the Link.
			s.addAll(((Link)expr).getLinkedExpressions());
			return s;
		}
		else
			return Collections.emptySet();
	}

	public List<DictionaryExpression> getDependencies(IContext context, IFormulaExpression expr)
	{
		FormulaExpression formula = Check.isInstanceOf(expr, FormulaExpression.class, "expr"); 
		
		//gets the session where the formula was resolved
		TemporaryVarAnalyser analyser = new TemporaryVarAnalyser(formula.getSession());
		// The direct dependencies are the starting points; getDependencies expands them
		// transitively.
		Set<DictionaryExpression> exprs = getDirectDependencies(analyser, formula.getROMFormula());
		
		return getDependencies(analyser, exprs);
	}

	public List<DictionaryExpression> getDependencies(IContext context, Workspace workspace, DictionaryExpression expr)
	{
		TemporaryVarAnalyser analyser = null;
		//this is a variable for which we don't have the formula
		if(expr instanceof Variable)
		{
			analyser = new TemporaryVarAnalyser(context, workspace);
		}
		
		Set<DictionaryExpression> exprs = getDirectDependencies(analyser, expr);
		
		return getDependencies(analyser, exprs);
	}
	
	private List<DictionaryExpression> getDependencies(TemporaryVarAnalyser analyser, Set<DictionaryExpression> exprs) 
	{
		// Maps every visited expression to its level; it also marks expressions still being
		// computed, which getLevel uses to spot cycles.
		Map<DictionaryExpression, LevelHolder> levels = new HashMap<DictionaryExpression, LevelHolder>();
		
		//resolve dependencies levels for all the direct objects
		for(DictionaryExpression expr : exprs)
		{
			getLevel(analyser, expr, levels);
		}
				
		LevelHolder[] lhs = new LevelHolder[0];
		lhs = levels.values().toArray(lhs);
		// Sorted by ascending level, so objects with no dependencies (level 0) come first and each
		// expression follows everything it depends on. Ties keep the order of the HashMap values,
		// which is unspecified.
		Arrays.sort(lhs, LevelHolder.COMP);
		
		List<DictionaryExpression> deps = new ArrayList<DictionaryExpression>(lhs.length);
		for(LevelHolder lh : lhs)
		{
			deps.add(lh.expr);
		}
				
		
		return deps;
	}

	/**
	 * Computes the level as one more than the highest level among direct dependencies, or 0 with
	 * none. Example: V uses A and W, W uses A, A is a DPExpression: A=0, W=1, V=2, giving [A, W,
	 * V].
	 */
	private LevelHolder getLevel(TemporaryVarAnalyser analyser, DictionaryExpression expr, Map<DictionaryExpression, LevelHolder> levels)
	{
		
		LevelHolder lh = levels.get(expr);
		
		if(lh != null)
		{
			// A holder still at -1 is an expression whose computation has started but not
			// finished, so reaching it again means a cycle. Example: A uses B and B uses A: A is
			// stored at -1, B at -1, then A is reached again and the exception is thrown.
			if(lh.level == -1)
			{
				throw new RuntimeException("Loop variable definition detected: "+expr.getID());
			}
			return lh;
		}
		
		lh = new LevelHolder(expr);
		// Stored before recursing so the in-progress marker is visible to the recursive calls; a
		// finished holder always has level 0 or more.
		levels.put(expr, lh);

		Set<DictionaryExpression> directdepend = getDirectDependencies(analyser, expr);
		int level = -1;
		for(DictionaryExpression dep : directdepend)
		{
			LevelHolder deplh = getLevel(analyser, dep, levels);
			if(deplh.level > level)
			{
				level = deplh.level;
			}
		}
		
		lh.level = level + 1;
		
		return lh;
	}

	private static class LevelHolder
	{
		public static Comparator<LevelHolder> COMP = new Comparator<LevelHolder>(){
			public int compare(LevelHolder o1, LevelHolder o2)
			{
				// Levels are small non-negative numbers once computed, so subtracting them gives
				// the ascending order.
				return o1.level - o2.level;
			}};
		
		public DictionaryExpression expr;
		public int level;
		
		public LevelHolder(DictionaryExpression expr)
		{
			this.level = -1;
			this.expr = expr;
		}
	}

	
	public boolean isStripped(IContext context, IFormulaExpression expr)
	{
		FormulaExpression formula = Check.isInstanceOf(expr, FormulaExpression.class, "expr"); 
		
		//gets the session where the formula was resolved
		TemporaryVarAnalyser analyser = new TemporaryVarAnalyser(formula.getSession());
		// The formula counts as stripped when any expression it reaches, directly or transitively,
		// is a stripped data provider object.
		Set<DictionaryExpression> exprs = getDirectDependencies(analyser, formula.getROMFormula());
		
		return isStripped(analyser, exprs);
	}

	public boolean isStripped(IContext context, Workspace workspace, DictionaryExpression expr)
	{
		TemporaryVarAnalyser analyser = new TemporaryVarAnalyser(context, workspace);
		
		// The expression itself is checked first, since getDirectDependencies returns nothing for
		// a DPExpression.
		if (expr instanceof DPExpression)
		{
			if (isStripped(analyser.getDictionary(), (DPExpression)expr))
			{
				return true;
			}
		}
		Set<DictionaryExpression> exprs = getDirectDependencies(analyser, expr);
		return isStripped(analyser, exprs);
	}

	private boolean isStripped(TemporaryVarAnalyser analyser, Set<DictionaryExpression> exprs) 
	{
		// Walks the full ordered dependency list, so a cycle among variables throws here as it
		// does in getDependencies.
		List<DictionaryExpression> deps = getDependencies(analyser, exprs);
		for (DictionaryExpression dep : deps)
		{
			if (dep instanceof DPExpression)
			{
				if (isStripped(analyser.getDictionary(), (DPExpression)dep))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean isStripped(Dictionary dictionary, DPExpression dpexpr)
	{
		// The stripped objects are grouped in lists under string keys; the object is stripped if
		// any list contains it, judged by contains, that is by equals.
		Map<String, List<DictionaryExpression>> fgs = dictionary.getStrippedObjects();
		
		for (Map.Entry<String, List<DictionaryExpression>> entry : fgs.entrySet())
		{
			if (entry.getValue().contains(dpexpr))
			{
				return true;
			}
		}
		return false;
	}
	
	public boolean compareFormula(IFormulaExpression formula1,
			IFormulaExpression formula2, boolean ignoreWhiteSpace, boolean ignoreQualification, boolean ignoreObjectType)
	{
		//parameters ignoreQualification and ignoreObjectType are not used
		return compareFormula(formula1, formula2, ignoreWhiteSpace);
	}

	/**
	 * @see com.torvevia.rebean.wi.services.IFormulaService#compareFormula(com.torvevia.rebean.wi.model.expression.IFormulaContent, com.torvevia.rebean.wi.model.expression.IFormulaContent, boolean)
	 */
	public boolean compareFormula(IFormulaContent formula1, IFormulaContent formula2, boolean ignoreWhiteSpace) {
		//checks if one of the parameters is null just to avoid further errors
		FormulaExpression f1 = Check.isInstanceOfOrNull(formula1, FormulaExpression.class, "formula1");
		// Either formula may be null; the null cases are handled right after.
		FormulaExpression f2 = Check.isInstanceOfOrNull(formula2, FormulaExpression.class, "formula2"); 
		
		//checks the case formula1 and formula2 are same objects or both null
		if (f1 == f2)
			return true;

		//checks the case one of the objects is null
		if (f1 == null || f2 == null)
			return false;
		

		//gets the content tokens
		List<IFormulaToken> tokens1 = FormulaUtils.getContentTokens(f1.getROMFormula());
		List<IFormulaToken> tokens2 = FormulaUtils.getContentTokens(f2.getROMFormula());
		
		// Both iterators always skip qualification tokens, so two formulas differing only in
		// qualification compare equal; whitespace and null tokens are skipped only when
		// ignoreWhiteSpace is set.
		IgnoreWhiteSpaceIterator i1 = new IgnoreWhiteSpaceIterator(tokens1, ignoreWhiteSpace);
		IgnoreWhiteSpaceIterator i2 = new IgnoreWhiteSpaceIterator(tokens2, ignoreWhiteSpace);
		
		while(i1.hasNext() && i2.hasNext())
		{
			
			IFormulaToken c1 = i1.next();
			IFormulaToken c2 = i2.next();
			
			// Null tokens reach this point only when whitespace is not ignored; a null matches
			// only another null.
			if (c1 == null)
			{
				if (c2 == null)
				{
					continue;
				}
				return false;
			}
			
			if (!c1.equals(c2))
				return false;
		}
		
		// After the loop one side may still hold tokens; differing lengths mean different
		// formulas. Example with ignoreWhiteSpace true: a trailing space in one formula is skipped
		// by hasNext, so both end together and the result is true; with false the extra token
		// makes it false.
		if (i1.hasNext() != i2.hasNext())
		{
			return false;
		}

		return true;
	}

	
	/**
	 * @see com.torvevia.rebean.wi.services.IFormulaService#getStringRepresentation(IFormulaContent, boolean)
	 */
	public String getStringRepresentation(IFormulaContent formula, boolean ignoreWhiteSpace) 
	{
		//checks if one of the parameters is null just to avoid further errors
		FormulaExpression f = Check.isInstanceOfOrNull(formula, FormulaExpression.class, "formula");

		//checks the case one of the objects is null
		if (f == null)
			return null;
		
		// Builds type-then-value pairs joined by '$', e.g. two tokens render as
		// "<type1><value1>$<type2><value2>"; null tokens are always skipped here, even when
		// whitespace is kept.
		StringBuffer sb = new StringBuffer();
		
		//gets the content tokens
		List<IFormulaToken> tokens = FormulaUtils.getContentTokens(f.getROMFormula());
		
		IgnoreWhiteSpaceIterator i = new IgnoreWhiteSpaceIterator(tokens, ignoreWhiteSpace);
		
		while(i.hasNext())
		{
			
			IFormulaToken token = i.next();
			if (token == null)
				continue;
			
			// The separator goes only between entries, so the first entry has no leading '$'.
			if (sb.length() == 0)
			{
				sb.append(token.getTokenType());
				sb.append(token.getValue());
			}
			else
			{
				sb.append('$');			
				sb.append(token.getTokenType());
				sb.append(token.getValue());
			}
		}
		
		return sb.toString();
	}
	

	/**
	 * tokens iterator filtering qualification tokens and whitespace tokens if relevant
	 *
	 */
	private static class IgnoreWhiteSpaceIterator implements Iterator<IFormulaToken> {

		private List<IFormulaToken> tokens;
		private boolean ignoreWhiteSpace;
		/**
		 * Position of the next candidate token; it only moves forward, past skipped tokens or past
		 * a returned one.
		 */
		private int index;
		
		IgnoreWhiteSpaceIterator(List<IFormulaToken> tokens, boolean ignoreWhiteSpace)
		{
			this.index = 0;
			this.tokens = tokens; 
			this.ignoreWhiteSpace = ignoreWhiteSpace;
		}

		public boolean hasNext() {
			// Advances past skipped tokens before answering, so calling hasNext repeatedly is
			// harmless and next then returns the token found here.
			shift();
			return index < tokens.size();
		}

		public IFormulaToken next() {
			// Also shifts, so next works without a preceding hasNext call.
			shift();
			if (index < tokens.size())
			{
				index++;
				return tokens.get(index - 1);
			}
			else throw new NoSuchElementException();

		}

		/**
		 * Tokens are never removed from the underlying list.
		 */
		public void remove() {
			//do nothing
		}
		
		private void shift() {
			IFormulaToken token;
			while (index < tokens.size())
			{
				token = tokens.get(index);
				// Since && binds tighter than ||, qualification tokens are skipped in every mode,
				// while null and whitespace tokens are skipped only when ignoreWhiteSpace is true.
				if (FormulaUtils.isQualif(token) || 
						ignoreWhiteSpace && 
						(token == null || FormulaUtils.isWhiteSpace(token)))
					index++;
				else
					break;
			}
			
		}
		
	}
	//gather all the functionality related to variable resolution and temporary cache creation
	private static class TemporaryVarAnalyser 
	{
		/**
		 * Links object identifiers to dictionary objects and gives access to the session and
		 * dictionary of its working context.
		 */
		private DocumentSessionCache cache;
		
		public TemporaryVarAnalyser(IContext context, Workspace workspace)
		{
			//initializes a cache specific with given workspace and dictionary
			IDocumentSession session = ReportSpecFactory.getInstance().createSession();
			CacheHelper.initSessionCache(context, workspace, session);
			cache = CacheHelper.getCache(session);
		}

		public TemporaryVarAnalyser(IDocumentSession session)
		{
			//uses the cache of the given session
			cache = CacheHelper.getCache(session);
		}

		public IDocumentSession getSession()
		{
			// For the session constructor this is the session the cache belongs to; for the
			// workspace constructor it is the newly created session.
			return cache.getCacheWorkingContext().getDocumentSession();
		}
		
		public Dictionary getDictionary()
		{
			return cache.getCacheWorkingContext().getDictionary();
		}
		
		public IFormula getFormula(Variable v)
		{
			// Parses the variable's XML definition in this analyser's session, so its object
			// tokens resolve against this cache.
			return FormulaUtils.parseFormula(getSession(), v.getDefinition());
		}
		
		public DictionaryExpression getRelatedDictionaryObject(IObjectIdentifier id)
		{
			// May return null for an identifier the cache cannot relate; callers skip such
			// results.
			return cache.getRelatedDictionaryObject(id);
		}

		
		
		
	}

	/**
	 * @see com.torvevia.rebean.wi.services.IFormulaService#mapIds(com.torvevia.sdk.core.context.IContext, com.sap.sl.workspace.Workspace, java.util.Map, com.sap.sl.dictionary.Variable)
	 */
	public String mapIds(IContext context, Workspace workspace, Map<String, String> mapping, Variable variable) 
	{
		return mapIds(context, workspace, mapping, variable, DefaultMissingTokenResolver.INSTANCE);
	}

	/**
	 * @see com.torvevia.rebean.wi.services.IFormulaService#mapIds(com.torvevia.sdk.core.context.IContext, com.sap.sl.workspace.Workspace, java.util.Map, com.sap.sl.dictionary.Variable, com.torvevia.rebean.wi.services.IMissingTokenResolver)
	 */
	public String mapIds(IContext context, Workspace workspace, Map<String, String> mapping, Variable variable, IMissingTokenResolver resolver) 
	{
		// A workspace-built analyser, so the variable is parsed and rendered in a new session
		// without needing a document.
		TemporaryVarAnalyser analyser = new TemporaryVarAnalyser(context, workspace);
		IDocumentSession session = analyser.getSession();
		IFormula formula = analyser.getFormula(variable);
		
		IFormula newformula = handleFormula(session, mapping, formula);
		
		return getDisplayText(session, newformula, resolver);
	
	}

	private IFormula handleFormula(IDocumentSession session, Map<String, String> mapping, IFormula oldFormula)
	{
		
		// A null formula gives null, which is handed on to the display step.
		if(oldFormula == null)
		{
			return null;
		}
		
		List<IFormulaToken> oldtokens = oldFormula.getTokens();
		List<IFormulaToken> newtokens = handleTokens(session, mapping, oldtokens);
		
		return FormulaUtils.composeFormula(session, newtokens);
	}

	
	private List<IFormulaToken> handleTokens(IDocumentSession session, Map<String, String> mapping, List<IFormulaToken> oldTokens)
	{	
		if(oldTokens == null)
		{
			return null;
		}
		
		// Keeps token order and count; only object tokens may be replaced, every other token is
		// reused as is.
		List<IFormulaToken> newTokens = new ArrayList<IFormulaToken>(oldTokens.size());
		
		for(IFormulaToken oldToken : oldTokens)
		{
			IFormulaToken newToken = null;
			
			if(oldToken instanceof IObjectToken)
			{
				newToken = handleObjectToken(session, mapping, (IObjectToken)oldToken);
			}
			else
			{
				newToken = oldToken;
			}
			
			newTokens.add(newToken);
		}
		
		return newTokens;
	}
	
	
	private IObjectToken handleObjectToken(IDocumentSession session, Map<String, String> mapping, IObjectToken oldToken) 
	{
		// Lookup is by the identifier's object value. Example: mapping {"a"→"b"} replaces an
		// object token "a" with a new token "b"; a name absent from the map keeps the original
		// token.
		String oldObjectName = oldToken.getObjectIdentifier().getObjectValue();
		
		if(!mapping.containsKey(oldObjectName))
		{
			return oldToken;
		}
		
		String newObjectName = mapping.get(oldObjectName);
		
		// A key present with a null value is treated as an error rather than as "keep", so
		// {"a"→null} throws for token "a".
		if(newObjectName == null)
		{
			throw new IllegalArgumentException("No mapping for id: \""+oldObjectName+"\".");
		}
		
		return FormulaUtils.createObjectToken(session, newObjectName);
	}

}
