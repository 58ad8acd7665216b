package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSVTable;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.rebean.wi.toolbox.model.ICreateDefaultProperties;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

/**
 * Service gathering convenient methods to generate default reports given an initial selection of objects.
 * 
 * 
 */
public interface ICreateDefaultReportService extends IRebeanService {

	/**
	 * Creates a report containing a table built on the elements available in <em>expressionElements</em>. IRSDimension are put in the row section, and IRSMeasure are put in
	 * the column section. The aim is to get a first display for the previsualization.
	 * 
	 * <p>
	 * 
	 * @param context the context
	 * @param doc Target document.
	 * @param createProp The createProperties specifying all properties for the new report.
	 * @param expressionElements The expressions to build the table with.
	 * 
	 * @return a report that contains a table built on the specified expressions
	 */
	public IRSReport createDefaultReport(IContext context, IDocumentInstance doc, ICreateDefaultProperties createProp, String... expressionElements);

	/**
	 * Creates an independent IRSReport.
	 * 
	 * @param context the context
	 * @param doc Target document.
	 * @param createProp The createProperties specifying all properties for the new report.
	 * @return a new blank report.
	 */
    public IRSReport createBlankReport(IContext context, IDocumentInstance doc, ICreateDefaultProperties createProp);
	
	/**
	 * Creates an independent IRSVTable(s) containing clones of the IRSElement available in <em>expressionElements</em>. First row contains IRSMeasure and the following ones as many as there
	 * are values for the <em>InListing</em> IRSDimension. The aim is to get a first display for the previsualization.
	 * 
	 * <p>
	 * 
	 * @param context the context
	 * @param doc Target document.
	 * @param createProp The createProperties specifying all properties for the new report.
	 * @param expressionElements The expressions to build the table with.
	 * 
	 * @return A list of new tables.
	 */
	public List<IRSVTable> createDefaultTables(IContext context, IDocumentInstance doc, ICreateDefaultProperties createProp, String... expressionElements);

	
    /**
     * Add the block to the report structure.
     * @param context The context.
     * @param structure The report structure on which to add a new block.
     * @param newBlock The block to add.
     */
	public void addBlockToReport(IContext context, IRSReport structure, IRSReportBlock newBlock);
}
