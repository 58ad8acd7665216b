package com.sap.webi.client.toolkit.reporting;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.datasource.AggregationFunction;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.DimensionExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.dictionary.HierarchyExpression;
import com.sap.sl.dictionary.Link;
import com.sap.sl.dictionary.MeasureExpression;
import com.sap.sl.dictionary.Variable;
import com.sap.sl.dictionary.service.DictionaryService;
import com.sap.sl.sdk.dictionary.service.Strings;
import com.sap.sl.workspace.Workspace;
import com.sap.sl.workspace.service.WorkspaceService;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.preferences.beans.DataProvidersByDataSourceBean;
import com.sap.webi.client.toolkit.services.DSLServicesHelper;
import com.sap.webi.client.toolkit.services.ServicesHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * These are static helpers over the document workspace dictionary. Most list methods log failures
 * against the document and rethrow them as WIException.
 */
public class ReportDictionaryHelper {

	/**
	 * The constructor is package-private; every member is static.
	 */
	ReportDictionaryHelper() {
    }
	
    /**
     * This function will retrieve all the data providers grouped by data source from the document workspace. 
     * @param context The context of user workspace
     * @param doc The document instance
     * @return List of data provider grouped by data source
     * @throws WIException if there's an error in the workspace
     */
    public static List<DataProvidersByDataSourceBean> getDataProvidersByDataSource (IContext context, IDocumentInstance doc) {
    	try {
			List<DataProvidersByDataSourceBean> lDataProvidersByDS = new ArrayList<DataProvidersByDataSourceBean>();
			    		
			WorkspaceService serviceWorkspace = DSLServicesHelper.getWorkspaceService(context);
	    	Workspace workspace = DSLServicesHelper.getWorkspace(context,doc);
	    	List<DataProvider> dataProviders = serviceWorkspace.getDataProviders(workspace);
	    	// Names keep first-seen order, and each group keeps workspace order. For example,
	    	// sources A, B, A give groups A: [dp1, dp3] and B: [dp2].
	    	List<String> dataSourcesName = getDataSourcesName (dataProviders);
	    	
	    	for (String dataSourceName : dataSourcesName) {
	        	List <DataProvider> dataProvidersByDataSource = getDataProvidersByDataSource(dataProviders, dataSourceName);
	        	DataProvidersByDataSourceBean dataProvidersByDS = new DataProvidersByDataSourceBean(dataSourceName, dataProvidersByDataSource);
	        	lDataProvidersByDS.add(dataProvidersByDS);
	    	}
			return lDataProvidersByDS;
		} catch (Exception e) {
    		WILogger.error(doc, e, "Error while retrieving the data providers from a workspace");
    		throw new WIException(e);
		}

    }
    
    /**
     * This function will retrieve all the data providers with specified data source name from the input list. 
     * @param dataProviders The data providers to filter
     * @param dataSourceName The data source name
     * @return List of data provider with specified data source name
     * @throws WIException if there's an error in the workspace
     */
    public static List<DataProvider> getDataProvidersByDataSource (List<DataProvider> dataProviders, String dataSourceName) {
    	try {
    		List<DataProvider> dataProvidersByDataSource = new ArrayList<DataProvider>();
    	    for (DataProvider dataProvider : dataProviders) {
    	    	// A provider whose long name is null throws here, and the error is rethrown as
    	    	// WIException. A null dataSourceName never matches.
    	    	if (dataProvider.getDataSourceHeader().getLongName().equals(dataSourceName))
    	    		dataProvidersByDataSource.add(dataProvider);
	        }
    	    return dataProvidersByDataSource;
    	} catch (Exception e) {
    		WILogger.error(dataProviders, e, "Error while retrieving the data providers from a workspace");
    		throw new WIException(e);
    	}
    }
    

    private static List<String> getDataSourcesName(List<DataProvider> dataProviders) {
    	try {
        	List<String> dataSourcesName = new ArrayList<String>();
    	    for (DataProvider dataProvider : dataProviders) {
    	        String dataSourceName = dataProvider.getDataSourceHeader().getLongName();
    	    	// This linear contains check keeps first-seen order at quadratic cost in the
    	    	// provider count.
    	    	if (!dataSourcesName.contains(dataSourceName))
    	    		dataSourcesName.add(dataSourceName);
    	    }
            return dataSourcesName;
    	} catch (Exception e) {
    		WILogger.error(dataProviders, e, "Error while retrieving the data providers from a workspace");
    		throw new WIException(e);
    	}

	}

	public static IFormulaExpression createExpressionFromId(IContext ctxt, IDocumentInstance doc,
            String objId) {
        DictionaryExpression exp = getExpressionByID(ctxt, doc, objId);
        // An unknown id returns null before the report structure is fetched.
        if(null == exp)return null;
        IRSReportStructure reportStructure = DocumentHelper.getReportStructure(ctxt, doc);

        return ServicesHelper.getFormulaService().createDictionaryExpressionFormula(
                reportStructure, exp);
	}

	/**
     * This function will retrieve all the data providers from the document workspace. 
     * @param context The context of user workspace
     * @param doc The document instance
     * @return List of data provider from the specified workspace
     * @throws WIException if there's an error in the workspace
     */
    public static List<DataProvider> getDataProviders(IContext context,
            IDocumentInstance doc) {

        try {
            WorkspaceService serviceWorkspace = DSLServicesHelper
                    .getWorkspaceService(context);

            Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
            List<DataProvider> rawDataProviders = serviceWorkspace
                    .getDataProviders(workspace);
            // shallow copy.
            return new ArrayList<DataProvider>(rawDataProviders);
        } catch (Exception e) {
            WILogger.error(doc, e,
                    "Error while retrieving the data providers from a workspace");
            throw new WIException(e);
        }

    }

    
    
    /**
     * This function will retrieve a sorted list of data provider result objects 
     * for a specified data provider or all result objects if no data provider
     * is specified.
     * @param context The context of user workspace
     * @param doc The document instance
     * @param dataProvider The input data provider. If null than all result objects are returned
     * @return List of result objects, or null if the data provider has none. 
     * @throws WIException if there's an error in the workspace
     * 
     * @deprecated Use {@link #getResultObjectSortedList(IContext, IDocumentInstance, DataProvider)}.
     */
    @Deprecated   
    public static List<DPExpression> getResultObjectList(IContext context, 
    		IDocumentInstance doc, 
            DataProvider dataProvider) {
   		// This delegates unchanged, so it has the same null-on-missing behavior.
   		return getResultObjectSortedList(context, doc, dataProvider);
   }

 	

    /**
     * This function will retrieve a sorted list of data provider result objects 
     * for a specified data provider or all result objects if no data provider
     * is specified.
     * @param context The context of user workspace
     * @param doc The document instance
     * @param dataProvider The input data provider. If null than all result objects are returned
     * @return List of result objects, or null if the data provider has none. 
     * @throws WIException if there's an error in the workspace
     */
    public static List<DPExpression> getResultObjectSortedList(IContext context, 
    		IDocumentInstance doc, 
            DataProvider dataProvider) {
        try {
        	
            DictionaryService dictionaryService = DSLServicesHelper
            	.getDictionaryService(context);
            Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
            Dictionary dictionary = dictionaryService.getDictionary(workspace);
            
            Map<String, List<DPExpression>> expressionsPerDataProvider = dictionary.getExpressions();
            List<DPExpression> rawResultObjects = null;
            List<DPExpression> resultObjects = null;
            if(dataProvider != null){
            	// The map is keyed by data provider id.
            	rawResultObjects = expressionsPerDataProvider
                    .get(dataProvider.getID());
            }
            else{
            	// With no data provider given, all per-provider lists are concatenated. An
            	// expression found in several lists appears once per list.
            	ArrayList<DPExpression> allExpressions = new ArrayList<DPExpression>();
                Collection<List<DPExpression>> collectionOfExpressions = expressionsPerDataProvider.values();
                for (List<DPExpression> expressions: collectionOfExpressions) {
                  allExpressions.addAll(expressions); 
                }
                rawResultObjects = allExpressions;
            }
            
            if(rawResultObjects != null){
            	resultObjects = new ArrayList<DPExpression>(rawResultObjects.size());
            	// Only the five qualifications handled by sortByQualification reach resultObjects;
            	// other expressions are dropped. A data provider id absent from the map leaves the
            	// result null, not empty.
            	sortByQualification(rawResultObjects, resultObjects, true); 
            }
            return resultObjects;
        } catch (Exception e) {
            WILogger.error(doc, e,
                    "Error while retrieving the data provider result object");
            throw new WIException(e);
        }
    }
    
    /**
     * This function will retrieve a unsorted list of data provider result objects 
     * for a specified data provider.
     * @param context The context of user workspace
     * @param doc The document instance
     * @param dataProvider The input data provider.
     * @return List of result objects of the data provider. 
     * @throws WIException if there's an error in the workspace
     */
    public static List<DPExpression> getResultObjectUnsortedList(IContext context, 
    		IDocumentInstance doc, 
            DataProvider dataProvider) {
        	
        try {
            DictionaryService dictionaryService = DSLServicesHelper
            	.getDictionaryService(context);
            Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
            Dictionary dictionary = dictionaryService.getDictionary(workspace);
            
            List<DPExpression> rawResultObjects = null;
            rawResultObjects = dictionary.getExpressions()
                    .get(dataProvider.getID());
            // The provider must be non-null and its id must be in the map. Otherwise copying the
            // null list throws, and the caller gets a WIException rather than the null that the
            // sorted variant returns.
            return new ArrayList<DPExpression>(rawResultObjects);
        } catch (Exception e) {
            WILogger.error(doc, e,
                    "Error while retrieving the data provider result objects");
            throw new WIException(e);
        }
    }
    
    /**
     * This function will return a sorted list of all result objects.
     * Linked expressions are replaced by their links.
     * @param context The context of user workspace
     * @param doc The document instance
     * @return List of structures with result objects. 
     * @throws WIException if there's an error in the workspace
     */
    public static List<DictionaryExpression> getResultObjectWithMergeSortedList(IContext context, 
    		IDocumentInstance doc) {
        try {
            DictionaryService dictionaryService = DSLServicesHelper
            	.getDictionaryService(context);
            Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
            Dictionary dictionary = dictionaryService.getDictionary(workspace);
            
            ArrayList<DictionaryExpression> allExpressions = new ArrayList<DictionaryExpression>();
            Map<String, List<DPExpression>> expressionsPerDataProvider = dictionary.getExpressions();
            
            Collection<List<DPExpression>> collectionOfExpressions = expressionsPerDataProvider.values();
            
            List<Link> links = getLinksObjects(context, doc);
            for (List<DPExpression> expressions: collectionOfExpressions) {
            	for(DPExpression exp: expressions){
            		// Result objects that belong to a link are left out here. Each link is added
            		// once below in their place, so the merged list shows a link instead of its
            		// members.
            		if(!isLinkedExpression(links, exp)){
            			allExpressions.add(exp);
            		}
            	}
            	
            }

        	// Links are appended after all per-provider expressions. The whole list is then
        	// regrouped and sorted, so this append order does not reach the result.
        	for(Link link: links){
        		allExpressions.add(link);
        	}
            
            List<DictionaryExpression> resultObjects = new ArrayList<DictionaryExpression>(allExpressions.size());
            sortByQualification(allExpressions, resultObjects, true); 
            
            return resultObjects;
        } catch (Exception e) {
            WILogger.error(doc, e,
                    "Error while retrieving the data provider result object");
            throw new WIException(e);
        }
    }
    
    /**
     * This function will return a list of document variables grouped by qualification and sorted alphabetically.
     * For example: 1-first group: HierarchyExpression, 2 - second group: Level expression
     * @param context The context of user workspace
     * @param doc The document instance
     * @return list of document variables 
     * @throws WIException if there's an error in the workspace
     */
    public static List<Variable> getDocumentVariables(IContext context, 
    		IDocumentInstance doc) {
        try {
            DictionaryService dictionaryService = DSLServicesHelper
            	.getDictionaryService(context);
            Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
            Dictionary dictionary = dictionaryService.getDictionary(workspace);

            List<Variable> rootVariables = dictionary.getVariables(); 
            ArrayList<Variable> variables = new ArrayList<Variable>(rootVariables.size());
            // Variables are grouped by qualification and sorted by name; those outside the five
            // groups are dropped.
            sortByQualification(rootVariables, variables, true); 
            return variables;
        } catch (Exception e) {
            WILogger.error(doc, e,
                    "Error while retrieving the document variables");
            throw new WIException(e);
        }
    }
    
    
    /**
     * This function will return a sorted list of document links 
     * @param context The context of user workspace
     * @param doc The document instance
     * @return list of document links 
     * @throws WIException if there's an error in the workspace
     */
    public static List<Link> getLinksObjects(IContext context, 
    		IDocumentInstance doc) {
    	try {
    		DictionaryService dictionaryService = DSLServicesHelper
    			.getDictionaryService(context);
    		Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
    		Dictionary dictionary = dictionaryService.getDictionary(workspace);

    		List<Link> rawLinks = dictionary.getLinks();
    		ArrayList<Link> links = new ArrayList<Link>(rawLinks.size());
    		// Links are grouped and sorted the same way, so a link with an unhandled qualification
    		// is not returned.
    		sortByQualification(rawLinks, links, true); 
    		return links;
    	} catch (Exception e) {
    		WILogger.error(doc, e,
    				"Error while retrieving the document links objects");
    		throw new WIException(e);
    	}
    }
    

    /**
     * Returns a flat list of all the dictionary expressions of the document,
     * including attributes, levels, links and variables.
     * 
     * @param context The context of user workspace
     * @param doc The document
     * @return The expression list
     * 
     * @throws WIException
     * 			If an error occurred while trying to get the result objects.
     */
    public static List<DictionaryExpression> getDictionaryObjectsFlatList(IContext context, IDocumentInstance doc) {
        try {
            
            DictionaryService dictionaryService = DSLServicesHelper
            		.getDictionaryService(context);
            Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
            Dictionary dictionary = dictionaryService.getDictionary(workspace);
            
            List<DictionaryExpression> allExpressions = new ArrayList<DictionaryExpression>();
            Map<String, List<DPExpression>> expressionsPerDataProvider = dictionary.getExpressions();
            Collection<List<DPExpression>> collectionOfExpressions = expressionsPerDataProvider.values();
            for (List<DPExpression> expressions: collectionOfExpressions) {
              for( DPExpression exp : expressions) {
                  allExpressions.add(exp);
                  List<? extends DPExpression> children = null;
                  // Each cast relies on the qualification matching the subtype. A mismatch throws
                  // ClassCastException, which is rethrown as WIException.
                  if (exp.getQualification() == ExpressionQualification.MEASURE) {
                	  children = ((MeasureExpression)exp).getAttributes();
                  }
                  else if (exp.getQualification() == ExpressionQualification.DIMENSION) {
                	  children = ((DimensionExpression)exp).getAttributes();
                  }
                  else if (exp.getQualification() == ExpressionQualification.HIERARCHY) {
                	  children = ((HierarchyExpression)exp).getLevels();
                  }

                  // Only one level of children is added. A dimension with two attributes adds
                  // three entries, while a measure with none adds one.
                  int filsCount = (children == null) ? 0 : children.size();
                  for (int i = 0; i < filsCount; i++) {
                	  allExpressions.add(children.get(i));
                  }
              }
            }
            
            List<Link> links = dictionary.getLinks();
            for(Link link: links){
            	allExpressions.add(link);
            }
            List<Variable> variables = dictionary.getVariables();
            for(Variable variable: variables){
            	allExpressions.add(variable);
            }
                
            
            List<DictionaryExpression> resultObjects = new ArrayList<DictionaryExpression>(allExpressions.size());
            // The final regrouping drops any expression, link or variable whose qualification is
            // outside the five sorted groups.
            sortByQualification(allExpressions, resultObjects, true); 
            return resultObjects;
        } catch (Exception e) {
            WILogger.error(doc, e,
                    "Error while retrieving the data provider result objects");
            throw new WIException(e);
        }

	}	
	
    /**
	 * Retrieves the document dictionary expression with the given name.
	 * @param dict The dictionary in which we are searching the expression
	 * @param name The name of the expression
	 * @return The dictionary expression whith the specified name or null if there isn't
	 * 
	 */
    public static DictionaryExpression getDictionaryExpressionByName(Dictionary dict, String name) {
    	// The search order is provider expressions in map iteration order, then variables, then
    	// links, and the first match wins. A variable named like a result object is never
    	// returned. Attributes and levels are not searched, and a null name throws.
    	for (String dataProviderIdentifier : dict.getExpressions().keySet()) {
    		List<DPExpression> expressions = dict.getExpressions().get(dataProviderIdentifier);
    		for (DPExpression expression : expressions) {
    			if (name.equals(expression.getName()))
    				return expression;
    		}
    	}
  	
    	for (Variable variable : dict.getVariables()) {
    		if (name.equals(variable.getName()))
    			return variable;
    	}
    	
    	for (Link link : dict.getLinks()) {
    		if (name.equals(link.getName()))
    			return link;
    	}
    	
      return null;
	}

    /**
     * Unlike most methods here, failures are not logged or wrapped and propagate as thrown.
     */
    public static DictionaryExpression getExpressionByID(
            IContext context, IDocumentInstance doc, String exprID) {
        DictionaryService dictionaryService = DSLServicesHelper
        		.getDictionaryService(context);
        Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
        Dictionary dictionary = dictionaryService.getDictionary(workspace);
        return dictionary.getDictionaryExpressionByID(exprID);
    }


    public static String getExpressionSnapNameByID(
            IContext context, IDocumentInstance doc, String expressionId) {
    	DictionaryExpression dictionaryExpression = getExpressionByID(context, doc, expressionId);
    	if (dictionaryExpression != null) {
    		// A known id gives the string form of its formula language id. An unknown id gives an
    		// empty string rather than null.
    		return dictionaryExpression.getFormulaLanguageID().toString();
    	}
    	
    	return "";
    }
    
    /**
     * Get the expression associated to the variable
     * @param context  The current context
     * @param doc The current document.
     * @param variable The variable which expression is requiered
     * @return The expression. Can be null
     */
    public static String getVariableFormulaText(IContext context, IDocumentInstance doc, Variable variable) {
    	IFormulaService fserv = ServicesHelper.getFormulaService();
    	IRSReportStructure reportStructure = DocumentHelper.getReportStructure(context, doc); 

    	// The result comes straight from the formula service and may be null.
    	return fserv.getVariableFormulaText(context, reportStructure, variable);
    }
    
    /**
     * Create a variable with the specified name
     * @param context The context of user workspace
     * @param doc The current document.
     * @param id The name of the variable
     * @param formula The formula of the variable
     * @param qualification The qualification of the variable
     * @param associatedDimension Optional dimension associated to the variable
     * @return The newly created variable
     */
    public static Variable createVariable(IContext context, 
    		IDocumentInstance doc, 
            String id, 
            String formula,
            ExpressionQualification qualification, 
            DictionaryExpression associatedDimension) {
        DictionaryService dictionaryService = DSLServicesHelper
        		.getDictionaryService(context);
        Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
        return dictionaryService.createVariable(workspace, id, formula, qualification, associatedDimension);
	}

    /**
     * Update the formula of the given variable
     * @param context The current context
     * @param doc The current document.
     * @param var The variable to update
     * @param formula New formula
     */
	public static void updateVariable(IContext context, 
			IDocumentInstance doc, 
			Variable var, 
			String formula) {

        DictionaryService dictionaryService = DSLServicesHelper
        		.getDictionaryService(context);
        Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
		// Unlike renameVariable, this overload does not resolve the variable's associated
		// dimension; null goes to the service in its place.
		dictionaryService.updateVariable(workspace, var, var.getName(), formula, var.getQualification(), null);
	}
	
    /**
     * Update the name, formula and qualification of the given variable
     * @param context The current context
     * @param doc The current document.
	 * @param var The variable to update
	 * @param name New name
	 * @param formula New formula
	 * @param qualification New qualification
     * @param associatedDimension The associated dimension
	 */
	public static void updateVariable(IContext context, 
			IDocumentInstance doc, 
			Variable var, 
			String name,
			String formula, 
			ExpressionQualification qualification, 
			DictionaryExpression associatedDimension) {
        DictionaryService dictionaryService = DSLServicesHelper
        		.getDictionaryService(context);
        Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
		dictionaryService.updateVariable(workspace, var, name, formula, qualification, associatedDimension);
	}
	
    /**
     * Rename the given variable
     * @param context The current context
     * @param doc The current document.
     * @param var The variable to rename
     * @param name The new name
     */
	public static void renameVariable(IContext context, 
			IDocumentInstance doc, 
			Variable var, 
			String name) {
        DictionaryService dictionaryService = DSLServicesHelper
        		.getDictionaryService(context);
        Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
        
        String associatedDimensionID = var.getAssociatedDimensionID();
        
        // The associated dimension id is resolved again and cast. An id that resolves to a
        // non-dimension expression throws ClassCastException.
        DimensionExpression associatedDimension = (associatedDimensionID == null ? null 
        		:(DimensionExpression)ReportDictionaryHelper.getExpressionByID(
				context, doc, associatedDimensionID));
        
		dictionaryService.updateVariable(workspace, var, name, null, var.getQualification(), associatedDimension);
	}
	
    /**
     * Copies the structure of the given variable into a new one
     * @param context The current context
     * @param doc The current document.
     * @param name The name of the variable to copy
     * @return The newly created variable, or null if no variable has this name
     */
	public static Variable copyVariable(IContext context, IDocumentInstance doc, String name) {
        DictionaryService dictionaryService = DSLServicesHelper
        		.getDictionaryService(context);
        Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);

        Dictionary dictionary = dictionaryService.getDictionary(workspace);
		Variable variable = dictionary.getVariableByName(name);
		if (variable != null)
		{
			// The list holds every current variable name, including the source variable's own, so
			// the copy's name is chosen against all of them.
			List<String> varsnames = getVariableNames(dictionary);
			String newName = Strings.getUniqueName(name, varsnames, null, null, null);
			
			String associatedDim = variable.getAssociatedDimensionID();
			// An empty associated dimension id is treated like null here, whereas renameVariable
			// only checks for null.
			DictionaryExpression associatedDPExpr = (associatedDim != null && associatedDim.length() > 0
					? dictionary.getDictionaryExpressionByID(associatedDim) : null);
			
			// The formula text is read through the formula service against the report structure,
			// not taken from the Variable object.
			String formula = getVariableFormulaText(context, doc, variable);
			
			return dictionaryService.createVariable(workspace, newName, formula, variable.getQualification(), associatedDPExpr);
		}
		
		return null;
	}
	
	/**
	 * Retrieves the document variable names
	 * @param dictionary The dictionary.
	 * @return The list of document variable names.
	 */
	private static List<String> getVariableNames(Dictionary dictionary) {
		// getVariables is called twice, once to test for emptiness and once to iterate.
		if (dictionary != null && dictionary.getVariables().size() > 0) {
			List<Variable> vars = dictionary.getVariables();
			List<String> varnames = new ArrayList<String>();
			for (Variable var : vars) {
				varnames.add(var.getName());
			}
			return varnames;
		}
		else {
			// The empty list is immutable, so callers must not add to it. It is returned when the
			// dictionary is null or has no variables.
			return Collections.emptyList();
		}
	}
	
    /**
     * Remove the given variable
     * @param context The current context
     * @param doc The current document.
     * @param varName The name of the variable to remove
     */
	public static void removeVariable(IContext context, IDocumentInstance doc, String varName) {

        DictionaryService dictionaryService = DSLServicesHelper
        		.getDictionaryService(context);
        Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);

		dictionaryService.removeVariable(workspace, varName);

		// A removal is followed by a workspace status sync on the report element service. The same
		// step follows removeLink, but no create or update method here does it.
		ServicesHelper.getReportElementHelperService().synchronizeWorkspaceStatus(context, doc);
	}
	
    /**
     * Create (returns) a new Link object and add it to Dictionary
     * @param context The current context
     * @param doc The current document.
     * @param name name of the link
     * @param dpIDs id of the DPExpression Objects
     * @return The new created Link
     */
	public static Link createLink(IContext context, IDocumentInstance doc, String name, String[] dpIDs) {

        DictionaryService dictionaryService = DSLServicesHelper
        		.getDictionaryService(context);

        Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
        Dictionary dictionary = dictionaryService.getDictionary(workspace);        
        List<DPExpression> linkIDs = new ArrayList<DPExpression>();
        // dpIDs must not be null. Each id is looked up in order, so the link members keep the
        // caller's order.
        for(int i=0; i<dpIDs.length; i++){
            linkIDs.add(dictionary.getDPExpressionByID(dpIDs[i]));
        }
        if(name==null||name.equals("")){
            // With no name given, the link takes the first expression's name. An empty dpIDs array
            // then throws IndexOutOfBoundsException.
            name = linkIDs.get(0).getName();
        }
        return dictionaryService.createLink(workspace, name, linkIDs);
	}
	
    /**
     * Update the given Link object
     * @param context The current context
     * @param doc The current document.
     * @param link the link to update
     * @param name name of the link
     * @param description the description of the link
     * @param linkIDs DPExpression Objects which compose the link
     */
	public static void updateLink(IContext context, IDocumentInstance doc, Link link, String name, String description, List<DPExpression> linkIDs) {

        DictionaryService dictionaryService = DSLServicesHelper
        		.getDictionaryService(context);
        Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);

		dictionaryService.updateLink(workspace, link, name, description, linkIDs);
	}

    /**
     * Remove the given link
     * @param context The current context
     * @param doc The current document.
     * @param name The name of the link to remove
     */
	public static void removeLink(IContext context, IDocumentInstance doc, String name) {

        DictionaryService dictionaryService = DSLServicesHelper
        		.getDictionaryService(context);
        Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
		dictionaryService.removeLink(workspace, name);

		// This sync follows the removal, as in removeVariable.
		ServicesHelper.getReportElementHelperService().synchronizeWorkspaceStatus(context, doc);
	}
	
    /**
     * This function finds a data provider by its ID. Returns null if not found.
     * @param context The context of user workspace
     * @param doc The document instance
     * @param dpID The data provider id
     * @return the data provider if found
     */
    public static DataProvider getDataProviderByID(IContext context,
    		IDocumentInstance doc, String dpID)
    {
        List<DataProvider> dps = getDataProviders(context, doc);
        for (DataProvider dp : dps) {
        	// dpID null never matches, while a provider with a null id throws. The search runs
        	// over a fresh copy of all providers.
        	if (dp.getID().equals(dpID)) {
        		return dp;
        	}
        }
        return null;
    }
    
    /**
     * Add only the expressions that match a certain qualification
     * @param source The source list where to search
     * @param destination The destination list where the results are appended
     * @param qualification The qualification to look for
     * @param sorted True if results must be sorted in the destination
     */
    private static <T extends DictionaryExpression> void addOnlyOneQualification(List<T> source, List<T> destination, ExpressionQualification qualification, boolean sorted) {
        
        // Matches are collected and sorted apart from destination, so sorting reorders only this
        // group and leaves groups already appended in place.
        ArrayList<T> tmpDest = new ArrayList<T>();
        
        for (int current = 0; current < source.size(); current++) {    
            T expression = source.get(current);
            
            if (expression.getQualification() == qualification) {
                tmpDest.add(expression);
            }            
        }
        
        if(sorted){
            sortList(tmpDest);
        }
        
        destination.addAll(tmpDest);
    }    

    /**
     * Order the given source list putting the higher priority first
     * @param source The source list where to search
     * @param destination The destination list where the results are appended
     * @param sorted True if results must be sorted in the destination
     */
    private static <T extends DictionaryExpression> void sortByQualification(List<T> source, List<T> destination, boolean sorted) {
           
    	 // Groups are appended in this fixed order: hierarchies, levels, dimensions, attributes,
    	 // then measures. An expression with any other qualification is never copied, so every
    	 // sorted list built here leaves it out. For example, [Measure "Sales", Dimension "Year",
    	 // Dimension "Country"] becomes [Country, Year, Sales].
    	 addOnlyOneQualification(source, destination, ExpressionQualification.HIERARCHY, sorted);
    	 addOnlyOneQualification(source, destination, ExpressionQualification.LEVEL, sorted);
    	 
         addOnlyOneQualification(source, destination, ExpressionQualification.DIMENSION, sorted);     
         addOnlyOneQualification(source, destination, ExpressionQualification.ATTRIBUTE, sorted);
         addOnlyOneQualification(source, destination, ExpressionQualification.MEASURE, sorted);    
    }
    
    /**
     * Sort the given list by name
     * @param list The list to sort
     */
    private static <T extends DictionaryExpression> void sortList(List<T> list) {
        // Names are compared with the default-locale Collator, so the order follows locale rules
        // rather than raw character codes. A null name makes compare throw.
        final Collator coll = Collator.getInstance();
        
         // This is an insertion sort by adjacent swaps. It is stable, so equal names keep their
         // source order. The inner loop never stops early, so it always makes about n²/2
         // comparisons.
         for(int i=0; i<list.size(); i++){
             for(int j=i; j>0; j--){
            	 String obj1 = list.get(j-1).getName();
            	 String obj2 = list.get(j).getName();
                 if(coll.compare(obj1, obj2)> 0){
                	 T t = list.get(j);
                     list.set(j, list.get(j-1));
                     list.set(j-1, t);
                 }
             }
         }
    }

    /**
     * Return true  if the given object is linked to another
     * @param links link objects of the current document
     * @param exp a expression
     * @return True if the given expression is linked to another object
     */
    private static boolean isLinkedExpression(List<Link> links, DPExpression exp){
        for(Link link: links){
            List<DPExpression> linkExpressions = link.getLinkedExpressions();
            for(DPExpression e: linkExpressions){
                // Matching uses reference identity, not equals. An expression is treated as linked
                // only if a link holds the very instance found in the dictionary map.
                if(e == exp)
                    return true;
            }
        }
        return false;
    }
    

	  /**
	   * Tells whether the given expression is stripped.
	   * @param context The current context
	   * @param doc The current document.
	   * @param exp The expression to check. If it is null, false is returned.
	   */
	  public static boolean isStripped(IContext context, IDocumentInstance doc, DictionaryExpression exp) {
	      IFormulaService fServ = ServicesHelper.getFormulaService();
	      Workspace workspace = DSLServicesHelper.getWorkspace(context, doc);
	      // A null exp short-circuits, so the formula service is not asked, though the workspace
	      // is still fetched first.
	      if (exp != null && fServ.isStripped(context, workspace, exp))
	    	  return true;
	      else
	    	  return false;
	  }
	  
	  public static boolean isSmartMeasure(DictionaryExpression expr) {
		  if (expr instanceof MeasureExpression) {
			  MeasureExpression dpMeasure = (MeasureExpression)expr;
			  // A measure counts as smart only when its aggregation is DELEGATED. Calling equals
			  // on the constant makes a null aggregation give false, and non-measures always give
			  // false.
			  if (AggregationFunction.DELEGATED.equals(dpMeasure.getAggregationFunction())) {
				  return true;
			  }
		  }
		  
		  return false;
	  }
}
