package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dictionary.DictionaryExpression;

import java.util.List;

/**
 * The methods of this service scans universe objects in order to provide the set of objects that compatible with a dimension in a cell.
 * 
 * It would be better to call these methods in the background thread as they may need a long time to execute.
 * 
 * 
 */
public interface ICompatibleObjectsHelper extends IRebeanService {

    /**
     * This method scans universe objects in order to provide the set of objects that compatible with the <em>inputExpression</em> cell.
     * 
     * @param doc
     *            the document instance to scan the objects.
     * @param inputExpression
     *            a dimension expression in a cell. The <em>inputExpression</em> can't be null.
     * @param table
     *            the table associated with the provided object. The <em>table</em> can't be null.
     * @return is compatible.
     */
    public boolean isCompatible(IContext context, IDocumentInstance doc, DictionaryExpression inputExpression, IRSDynamicBlock table);

    /**
     * This method scans universe objects in order to provide the set of objects that compatible with the <em>inputExpression</em> cell.
     * 
     * @param doc
     *            the document instance to scan the objects.
     * @param inputExpression
     *            a dimension expression in a cell. The <em>inputExpression</em> can't be null.
     * @param table
     *            the table associated with the provided object. The <em>table</em> can't be null.
     * @param inputFormulaExp The optional drill expression to which <em>inputExpression</em> was substituted
     * @return is compatible.
     */
    public boolean isCompatible(IContext context, IDocumentInstance doc, DictionaryExpression inputExpression, IRSDynamicBlock table,
                    IFormulaExpression inputFormulaExp);
    
    /**
     * This method scans universe objects to see if all the given expressions are compatible.
     * 
     * @param doc
     *            the document instance to scan the objects.
     * @param inputExpressions
     *            The input expressions list. Can't be null or empty.
     * @return whether the given expressions are compatible.
     *         
     */
    public boolean isCompatibleExpressions(IContext context, IDocumentInstance doc, List<DictionaryExpression> inputExpressions);
    
   
}
