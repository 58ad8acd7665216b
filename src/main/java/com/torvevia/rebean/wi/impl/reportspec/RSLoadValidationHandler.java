/*
 * Validates a document session, repairs it by deleting or resetting the model pieces that hold
 * invalid formulas, and only then treats fatal errors as failures. The public validate runs a
 * repair pass that collects INVALID_FORMULA errors and hands them to cleanInvalideFormulas. That
 * method dispatches each error by its FormulaLocation type to a remover. If anything was changed,
 * a second, strict pass throws a RuntimeException on the first FATAL error. Removals by index from
 * axis expression lists and ranking explicit contexts are deferred and grouped per owner, so they
 * can be applied from the highest index down.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.AxisUtils;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.FormulaLocation;
import com.torvevia.rebean.wi.internal.rom.IAlerterItem;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterSimpleCondition;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataBreak;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IDataSort;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.ValidationError;
import com.torvevia.rebean.wi.internal.rom.ValidationLevel;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Default URS validation handler.
 *
 * It removes the invalid formulas if any and displays a DEBUG message for each validation error.
 * If the cleanup changed the content, the validation is run again and a FATAL error then throws an exception.
 *
 */
public class RSLoadValidationHandler implements RSValidationHandler{

	/**
	 * Single shared instance; the class has no instance fields, so sharing it carries no per-call
	 * state.
	 */
	private static final RSLoadValidationHandler instance = new RSLoadValidationHandler();
    private static final ILogger LOGGER = LoggerFactory.getLogger(RSLoadValidationHandler.class);

    public static RSLoadValidationHandler getInstance() {
		return instance;
	}

	/**
	 * Always returns true, so failure is signalled only by the RuntimeException from the strict
	 * pass. The strict pass runs only when the repair pass changed the model; if nothing was
	 * removed, fatal errors from the first pass are logged but never thrown.
	 */
	@Override
	public boolean validate(IDocumentSession session) {
        if(validate(session, true)){ //Here, we are managing the invalid elements, only, and display them
            validate(session, false); //We now call it another time to know if there are other severe errors
        }
        return true;
    }

    /**
     * With treaterrors true, errors are only logged and the INVALID_FORMULA ones gathered for
     * cleanup. With it false, the first FATAL error in list order aborts with a RuntimeException.
     * Returns whether cleanup changed the model, which is always false in the strict pass.
     */
    private boolean validate(IDocumentSession session, boolean treaterrors){
        // The second pass re-runs session.validate only when needValidation reports true after the
        // cleanup; otherwise it reads the error list as it stands.
        if (session.needValidation()) {
			session.validate();
		}
        boolean modified = false;
		if (session.getValidationLevel() != ValidationLevel.OK) {
			List<ValidationError> errors = session.getValidationErrorList();
			// A null list counts as no errors, so the method returns false.
			if (errors != null ) {
                List<ValidationError> invalidFormulas = new ArrayList<ValidationError>();
				for (ValidationError error : errors) {
                    if (treaterrors) {
                        switch (error.getErrorType()) {
                            case INVALID_FORMULA:
                                invalidFormulas.add(error);
                                break;
                        default:
                        }
					} else if (error.getErrorLevel() == ValidationLevel.FATAL) {
						// Thrown before the DEBUG log below, so the fatal error itself is not
						// logged, while errors earlier in the list already were.
						throw new RuntimeException("Invalid RS:" + error.getMessage());
					}
					if (LOGGER.isEnabled(Level.DEBUG)) {
						LOGGER.log(Level.DEBUG, error.getErrorLevel() + ": " + error.getMessage());
					}
				}
                if (treaterrors && invalidFormulas.size() > 0) {
                    modified |= cleanInvalideFormulas(invalidFormulas);
                }
			}
		}
        return modified;
    }

    /**
     * Returns true when at least one error had a location type handled below; other types are
     * skipped without effect. Each error must carry a FormulaLocation, since the cast at the top
     * of the loop is unchecked and would throw ClassCastException.
     */
    private boolean cleanInvalideFormulas(List<ValidationError> invalidFormulas) {
        boolean modified = false;
        // Indexes are grouped per owning axis or ranking and removed only after the loop, because
        // deleting them one at a time would shift the positions recorded in later errors. A
        // HashSet collapses duplicates: two errors at index 2 of one axis cause a single removal.
        Map<IDataAxis,Set<Integer>> axislist = new HashMap <IDataAxis, Set<Integer>>();
        Map<IDataRanking,Set<Integer>> ranklist = new HashMap <IDataRanking, Set<Integer>>();
        for (ValidationError error : invalidFormulas) {
            FormulaLocation location =(FormulaLocation) error.getErrorLocation();
            IDesignElement element = error.getDesignElement();
            switch (location.getType()) {
                // Alerter conditions, emptiness conditions and sorts are removed through their
                // parent; modified becomes true even when the parent is not of the expected type
                // and nothing is removed.
                case DATA_ALERTER_EXPRESSION: {
                    removeAlerterSimpleCondition((IDataAlerterSimpleCondition) element);
                    modified = true;
                }
                break;
                // An invalid index expression is cleared to null; the axis itself stays.
                case DATA_AXIS_INDEX_EXPRESSION:  {
                    removeIndexExpression((IDataAxis) element);
                    modified = true;
                }
                break;
                case DATA_AXIS_EXPRESSION: {
                    Set<Integer> ailist = axislist.get(element);
                    if (ailist==null){
                        ailist = new HashSet<Integer>();
                        axislist.put((IDataAxis) element, ailist);
                    }
                    ailist.add(location.getIndex());
                    modified = true;
                }
                break;
                // The whole break owned by the parent IBreak is removed through AxisUtils, not
                // just its expression.
                case DATA_BREAK_EXPRESSION: {
                    removeBreak((IDataBreak) element);
                    modified = true;
                }
                break;
                case DATA_EMPTINESS_CONDITION_EXPRESSION: {
                    removeEmptynessCondition((IDataEmptinessCondition) element);
                    modified = true;
                }
                break;
                case DATA_RANKING_EXPLICIT_EXPRESSION: {
                    Set<Integer> rilist = ranklist.get(element);
                    if (rilist==null){
                        rilist = new HashSet<Integer>();
                        ranklist.put((IDataRanking) element, rilist);
                    }
                    rilist.add(location.getIndex());
                    modified = true;
                }
                break;
                // An invalid ranking expression drops the entire ranking from its data block,
                // whereas an invalid explicit-context entry removes only that entry.
                case DATA_RANKING_EXPRESSION: {
                    removeRanking((IDataRanking) element);
                    modified = true;
                }
                break;
                case DATA_SORT_EXPRESSION: {
                    removeSort((IDataSort)element);
                    modified = true;
                }
                break;
                // Keeps the property but writes it back from its stored value alone.
                case PROPERTY_EXPRESSION: {
                    removePropertyExpression((IProperties) element, location.getPropertyName() );
                    modified=true;
                }
                break;
                // The element's content property is replaced with a freshly constructed Content.
                case PROPERTY_VALUE: {
                    removeContent((IProperties) element);
                    modified=true;
                }
                default:
            }
        }
        // Deferred removals by index run only after every error has been dispatched.
        removeAxisExpressions(axislist);
        removeRankingExplicitExpressions(ranklist);
        return modified;
    }

    private void removeRankingExplicitExpressions(Map<IDataRanking, Set<Integer>> ranklist) {
        for (Map.Entry<IDataRanking, Set<Integer>> entry : ranklist.entrySet()) {
            IDataRanking rank = entry.getKey();
            Set<Integer> ilist = entry.getValue();
            // Guards against a null key, which HashMap allows if an error carried no design
            // element.
            if (rank != null && ilist != null) {
                removeListElements(rank.getExplicitContext(), ilist);
            }
        }
    }

    private void removeAxisExpressions(Map<IDataAxis, Set<Integer>> axislist) {
        for (Map.Entry<IDataAxis, Set<Integer>> entry : axislist.entrySet()) {
            IDataAxis axis = entry.getKey();
            Set<Integer> ilist = entry.getValue();
            if (axis != null && ilist != null) {
                removeListElements(axis.getExpressionsList(), ilist);
            }
        }
    }

    /**
     * Example: indexes {3, 1} on [a, b, c, d] sort to [1, 3]; removing 3 gives [a, b, c], then 1
     * gives [a, c]. Removing 1 first would leave index 3 out of range.
     */
    private void removeListElements(List<IFormula> formulas, Set<Integer> indexes) {
        Integer[] is = indexes.toArray(new Integer[]{});
        Arrays.sort(is); //we need to sort them to remove always the last elements first, so the remaining indexes stay valid
        for (int i = is.length -1; i >= 0; i--) {
             // intValue makes this List.remove(int), by position; passing the Integer would call
             // remove(Object) and look for an equal element instead.
             formulas.remove(is[i].intValue());
        }
    }

    /**
     * Each remover below acts through the element's parent; when the parent is not the expected
     * type, the element is left in place.
     */
    private void removeAlerterSimpleCondition(IDataAlerterSimpleCondition element) {
        IDesignElement parent = element.getParentElement();
        if(parent instanceof IAlerterItem){
            ((IAlerterItem) parent).getConditionsList().remove(element);
        }
    }

    private void removeIndexExpression(IDataAxis element) {
        element.setIndexExpression(null);
    }

    private void removeBreak(IDataBreak element) {
        IDesignElement parent = element.getParentElement();
        if(parent instanceof IBreak){
            AxisUtils.removeBreak((IBreak) parent);
        }
    }

    private void removeEmptynessCondition(IDataEmptinessCondition element) {
        IDesignElement parent = element.getParentElement();
        if(parent instanceof IDataAxis){
            ((IDataAxis) parent).getEmptinessCondition().remove(element);
        }
    }

    private void removeRanking(IDataRanking element) {
        IDesignElement parent = element.getParentElement();
        if(parent instanceof IDataBlock) {
            ((IDataBlock) parent).setRanking(null);
        }
    }

    private void removeSort(IDataSort element) {
        IDesignElement parent = element.getParentElement();
        if(parent instanceof IDataAxis){
            ((IDataAxis) parent).getSortsList().remove(element);
        }
    }

    private void removePropertyExpression(IProperties element, String name) {
        // Only v.getValue() is written back under the same name, so the rest of the IPropertyValue
        // is not carried over.
        IPropertyValue v = element.getPropertyByName(name);
        element.setPropertyByName(name, v.getValue());
    }

    private void removeContent(IProperties element) {
        Content content = new Content();
        // The fixed key "content" is used, whatever property name the error location gave.
        element.setPropertyByName("content",content);
    }

}
