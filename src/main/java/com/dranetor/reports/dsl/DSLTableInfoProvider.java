package com.dranetor.reports.dsl;

import com.torvevia.reports.datamodel.IDFQuery;
import com.dranetor.reports.common.InvalidQueryException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.dsl.fields.DSLFieldFactory;
import com.dranetor.reports.dsl.shared.DSLCommon;
import com.dranetor.reports.dsl.shared.DSLEngineResources;
import com.dranetor.reports.dsl.shared.IDSLServiceProvider;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.Values;
import com.sap.sl.datasource.DataSource;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.ContextParameter;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.ParameterObjectType;
import com.sap.sl.queryspec.BOQuery;
import com.sap.sl.queryspec.QuerySpec;
import com.sap.sl.queryspec.ResultObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the answers, the original query spec and lazily computed data (needed parameters, EROM
 * parameters, data source, validated spec). updateDataSourceAnswers clears all four cached values
 * whenever the prompted values change.
 */
public class DSLTableInfoProvider {

	final private IDSLServiceProvider serviceProvider;
	final private List<Answer> definitiveAnswers;
	final private QuerySpec originalQuerySpec;
	final private DSLParameterPropertyProvider paramProperties; // cache this info
	final private QueryValidator queryValidator;

	private Map<String,Values> existingPromptedValues = null;

	// Following data may be stale until initialize() is invoked and/or if/when the relevant getters are invoked.
	private List<Parameter> parametersNeeded;
	private LinkedHashMap<String,IParameterField> eromParameters;
	private DataSource dataSource;
	private QuerySpec validatedQuerySpec; // the validated copy of the original query spec, produced by the query validator.

	DSLTableInfoProvider(IDSLServiceProvider sp, List<Answer> answers, QuerySpec qspec,
			DSLParameterPropertyProvider paramProperties, QueryValidator queryValidator) {
		this.definitiveAnswers = answers;
		this.originalQuerySpec = qspec;
		this.serviceProvider = sp;
		this.queryValidator = queryValidator;
		this.paramProperties = paramProperties;
	}

	/**
	 * This copies the provided instance/object and delivers a copy that uses the VALIDATED (as opposed to original) query spec.
	 * @param tip the TableInfoProvider whose validated query spec and cached quantities are carried over.
	 * @return a new instance of class DSLTableInfoProvider that remembers the quantities computed for the validated query spec.
	 */
	public static DSLTableInfoProvider copyUsingValidatedQuerySpec( DSLTableInfoProvider tip ) {
		assert tip.validatedQuerySpec!=null; // must compute (and remember) this result at this point
		// The validated spec becomes the new instance's original spec. Answers, prompted values
		// and cached results are shared by reference, so both instances see later changes to those
		// collections.
		DSLTableInfoProvider tip2 = new DSLTableInfoProvider(tip.serviceProvider,tip.definitiveAnswers,tip.validatedQuerySpec,tip.paramProperties,tip.queryValidator);
		tip2.existingPromptedValues=tip.existingPromptedValues;
		tip2.parametersNeeded = tip.parametersNeeded;
		tip2.eromParameters = tip.eromParameters;
		tip2.dataSource = tip.dataSource;
		tip2.validatedQuerySpec = tip.validatedQuerySpec; // same object
		return tip2;
	}

	public static DSLTableInfoProvider create(final DSLConnection conn, final QuerySpec qspec) throws LogonFailureException {
		return create(conn,qspec,null);
	}

	static DSLTableInfoProvider create(final DSLConnection conn, final QuerySpec qspec, final QueryValidator qsv) throws LogonFailureException {
		conn.open();
		final IDSLServiceProvider sp = conn.getServiceProvider(qspec);
		// Without a validator given, a new one is bound to the same service provider as this
		// instance.
		DSLTableInfoProvider tip = new DSLTableInfoProvider(sp,conn.getValuesForSAPVariables(),qspec,conn.fetcharameterPropertyProvider(),( qsv!=null ? qsv : new QueryValidator(sp) ) );
		conn.updateDataSourceAnswers(tip);
		return tip;
	}
	
	/* @param dfquery - if its required fields form a single query spec, push that spec to the service and drop the prompted values when the service's spec changed. */
	void updateWithRunTimeInfo( final IDFQuery dfquery ) throws LogonFailureException {
		boolean eqspecIsSingleKeyQuery = DSLQuerySpecHelper.canBuildSingleQuerySpec( DSLQueryBuilder.getGroupingFields( DSLMetadataHelper.convertToDSLFields( dfquery.getRequiredFields() ), null , null ) );
		AbstractDSLQuery ad = ((DSLQueryBase)dfquery).getQuery();
		if ( eqspecIsSingleKeyQuery ) {
			assert ! ad.getQuerySpec().getGroupingSets().isEmpty();
			// true when the service's current query spec differs from the query's spec
			boolean isOrig = ! DSLQuerySpecHelper.areEquivalent( serviceProvider.getDataProviderService().getQuerySpec(serviceProvider.getDataProvider()), ad.getQuerySpec() );
			serviceProvider.getDataProvider(ad.getQuerySpec()); // this method makes a service call
			// Prompted values are dropped only when the service held a different spec; the other
			// cached values are kept.
			if ( isOrig ) { existingPromptedValues=null; }
		}
		ad.updateTableInfoProvider(this);
	}

	DataSource getDataSource() {
		if (dataSource==null) {
			List sapParameters = this.serviceProvider.getSapVariables();
			if ( hasAllMandatorySapVariableAnswers( sapParameters, definitiveAnswers, existingPromptedValues ) ) {
				// The SAP variables are copied into a new list, so adding the needed parameters
				// below leaves the service's list as it was.
				List allParameters = new ArrayList( sapParameters );
				List<Parameter> neededParameters = getNeededParameters();
				for (Parameter p : neededParameters ) {
					// SAP variables are already part of the list
					if ( p.getParameterObjectType() != ParameterObjectType.SAP_BW_VARIABLE ) {
						allParameters.add(p);
					}
				}
				List<Answer> anwers = DSLParameterHelper.makeAnswersFromVariableValues(allParameters,existingPromptedValues,paramProperties,definitiveAnswers);
				// Answers are stored only when every mandatory SAP variable has a value; otherwise
				// the data source is fetched without new answers.
				serviceProvider.storeDataSourceAnswers(anwers);
			}
			dataSource = this.serviceProvider.getDatasource();
		}
		return dataSource;
	}

	/**
	 * This method looks for a non-optional parameters whose user-specified and "definitive" values aren't present.
	 * @param parameters the SAP variable parameters. cannot be null.
	 * @param answers list of answers yet to be provided to the service.
	 * @param existingPromptedValues the values provided by runtime.
	 * @return true if there is an answer or a prompted value corresponding to each mandatory parameter, false otherwise.
	 */
	static boolean hasAllMandatorySapVariableAnswers( final List<Parameter> parameters, final List<Answer> answers, Map<String,Values> existingPromptedValues ) {
		// With no SAP variables the answers and prompted values are never read.
		if ( parameters.isEmpty() ) {
			return true;
		}
		Set identifiedAnswers = new HashSet();
		for ( Answer ax: answers ) {
			identifiedAnswers.add( ax.getParameterId() );
		}
		for (Parameter px: parameters) {
			if (px.isOptional()) continue;
			Values vx = existingPromptedValues.get(px.getIdentifier());
			// && binds tighter than ||. A parameter passes with a definitive answer, or with a
			// non-empty prompted value whose first element is non-null; later elements are not
			// checked.
			if ( identifiedAnswers.contains(px.getIdentifier()) || vx!=null && !vx.isEmpty() && vx.get(0)!=null ) {
				continue; // ok now
			} else {
				return false;
			}
		}
		return true;
	}

	Map<String,DSLField> createTableFields( final DSLTable forTable ) {
		BOQuery bquery = DSLCommon.getBOQuery( getValidatedQuerySpec() );
		Map<String,ResultObject> allBOson = new HashMap<String,ResultObject>();
		for (ResultObject robj: bquery.getResultObjects()) {
			// Keyed by result object identifier; on a duplicate identifier the last result object
			// wins.
			allBOson.put(robj.getIdentifier(),robj);
		}
		return DSLFieldFactory.newDSLFieldFactory(forTable,allBOson,this.getDataSource().getMasterPerspective().getRootNodes()).createTableFields();
	}

	List<Parameter> getNeededParameters() {
		if (parametersNeeded==null) {
			parametersNeeded = this.serviceProvider.getNeededParameters( definitiveAnswers , null );
		}
		 // Callers get a read-only view, or the shared empty list when nothing is needed.
		 return parametersNeeded.isEmpty() ? Collections.<Parameter>emptyList() : Collections.unmodifiableList(parametersNeeded);
	}

	LinkedHashMap<String,IParameterField> createEROMDSLParameters() {
		if (eromParameters==null) {
			List<Parameter> parameters = getNeededParameters();
			this.eromParameters = new LinkedHashMap<String,IParameterField>();
			for ( Parameter p : parameters ) {
				if ( p instanceof ContextParameter ) {
					// Reset before throwing, so the next call rebuilds the map instead of
					// returning a partial one.
					this.eromParameters = null;
					throw new InvalidQueryException("JRC00005405","",DSLEngineResources.getFactory(),"ContextError" );
				}
				// Later parameters overwrite entries with the same key in putAll.
				Map<String,IParameterField> px = DSLCommon.makeEROMParameters( p , this.serviceProvider.getLOVService() , this.serviceProvider.getDataProvider() , parameters );
				this.eromParameters.putAll(px);
			}
		}
		return eromParameters;
	}

	// Returns the validated copy of the original query spec; if it differs from the original, it is pushed to the data provider.
	public QuerySpec getValidatedQuerySpec() {
		if ( validatedQuerySpec == null ) {
			try {
				getDataSource(); // answers mandatory parameters before validating.
			} catch (RuntimeException e) {
				// On any runtime failure the data source is fetched without storing answers, and
				// dataSource stays null, so getDataSource tries again on its next call.
				this.serviceProvider.getDatasource();
			}
			this.validatedQuerySpec = this.queryValidator.validate( originalQuerySpec );
			if ( ! DSLQuerySpecHelper.areEquivalent( this.validatedQuerySpec , originalQuerySpec , true )  ) {
				// The data provider is rebuilt only when validation changed the spec.
				this.serviceProvider.getDataProvider( this.validatedQuerySpec );
			}
		}

		return this.validatedQuerySpec;
	}

	/** Helps this object initialize itself relevant crystal quantities, like dataSource; other getters may be lazy-loaded,
	 * but this method consolidates the initialization of the relevant optimization quantities in a single point.
	 */
	void initialize() {
		// The validated spec comes first because computing it already calls getDataSource.
		getValidatedQuerySpec();
		getNeededParameters();
		getDataSource();
	}

	/**
	 * Updates this relationship with discovered parameterinfo, in a way that subsequent use of this TableInfoProvider object is 'valid'
	 * for the given set of prompted parameters.
	 * @param discoveredPromptedParameters -- the set of prompted parameter values
	 */
	void updateDataSourceAnswers(final Map<String,Values> discoveredPromptedParameters) {
		// The first call always resets, because existingPromptedValues starts as null.
		if ( existingPromptedValues!=null && hasSameParameterValues( existingPromptedValues , discoveredPromptedParameters ) ) return;
		// A private copy, so later changes to the caller's map do not reach this instance.
		this.existingPromptedValues = new HashMap<String,Values>(discoveredPromptedParameters);
		this.parametersNeeded=null;
		this.eromParameters=null;
		this.dataSource=null;
		this.validatedQuerySpec=null;
	}

	private static boolean hasSameParameterValues(final Map<String,Values> oracle , final Map<String,Values> testCase) {
		final Map<String,Values> pvTestCase = testCase==null ? Collections.<String,Values>emptyMap(): testCase;
		// With equal sizes, a key missing from testCase is only caught when oracle maps it to a
		// non-null value; an entry mapped to null matches an absent key.
		if (  oracle.size() != pvTestCase.size() ) return false;
		for ( String ks : oracle.keySet() ) {
			Values vx = oracle.get(ks);
			Values vy = pvTestCase.get(ks);
			if ( vx==null && vy==null ) continue;
			if ( vy!=null && vx!=null ) {
				// Only vx.hasContent(vy) is checked, not the reverse.
				if ( ! vx.hasContent(vy) ) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}

	public boolean isCompatible( List<Answer> expectedAnswers , QuerySpec qspexy , boolean allowEquivalence ) {
		// Answers must be the same objects in the same order; equal but distinct Answer objects do
		// not match.
		if (expectedAnswers.size() != this.definitiveAnswers.size()) return false;
		for ( Iterator<Answer> pIter=expectedAnswers.iterator() , tIter = this.definitiveAnswers.iterator() ; pIter.hasNext() ; ) {
			if ( pIter.next() != tIter.next() )  {
				return false;
			}
		}
		if ( DSLQuerySpecHelper.areEquivalent(qspexy,this.originalQuerySpec) ) {
			return true;
		}
		// The validated spec counts only when it has already been computed; this check never
		// triggers validation.
		if ( allowEquivalence && this.validatedQuerySpec!=null ) {
			return DSLQuerySpecHelper.areEquivalent(qspexy,this.validatedQuerySpec);
		}
		return false;
	}

	LinkedHashMap<String,DSLParameter> getParametersFromSAPVariables() {
		List sapVariables = this.serviceProvider.getSapVariables();
		// Removes from the list returned by getSapVariables each variable that has a definitive
		// answer, so only unanswered variables become table parameters.
		for (Answer ax : (Iterable<Answer>)definitiveAnswers) {
			for ( Iterator pIter=sapVariables.iterator(); pIter.hasNext(); ) {
				Parameter px = (Parameter)pIter.next();
				if ( ax.getParameterId().equals(px.getIdentifier()) ) {
					pIter.remove();
					// Only the first variable matching an answer's id is removed.
					break;
				}
			}
		}
		return DSLParameterFactory.createTableParameters( sapVariables );
	}

	static class QueryValidator {
		private final IDSLServiceProvider serviceProv;
		QueryValidator(IDSLServiceProvider sp) { this.serviceProv=sp; }
		/**
		 * Validation runs on the result of deepCopyQuerySpec, not on input itself.
		 */
		QuerySpec validate(QuerySpec input) { return DSLQuerySpecHelper.validateQuerySpec( DSLQuerySpecHelper.deepCopyQuerySpec(input) , this.serviceProv ); }
	}
}
