package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.sdk.core.context.IContext;

/**
 * Passing null to applyRanking clears the ranking, the same as calling removeRanking.
 * composeSortExpression only builds the expression; the caller has to add the sort to the element.
 * The deprecated overload differs only by its unused document instance argument, which keeps its
 * signature. isRankingSort tells whether a given sort belongs to a ranking, for example before
 * that sort is edited or removed.
 */
public interface IRankingService extends IRebeanService {

    /**
     * Get the ranking information for the specified Report Element
     * 
     * @param reportElement
     */
    IRanking getRanking(IRSReportElement reportElement);

    /**
     * Apply the specified Ranking to a Report Element. If the Ranking argument is null the Ranking is cleared from the ReportElement.
     * 
     * @param reportElement
     * @param ranking
     */
    void applyRanking(IRSReportElement reportElement, IRanking ranking);

    /**
     * Remove the Ranking from the specified ReportElement. 
     * 
     * @param reportElement
     */
    void removeRanking(IRSReportElement reportElement);

    /**
     * Compose the sort expression that maps to the ranking information.
     * 
     * This method does not add the sort definition to the Report Element.
     * 
     * @param reportElement
     * @param ranking
     * @deprecated The document instance is not necessary to call this method
     *             It is kept for compatibility (with the signature of another method of the same name)
     * @see #composeSortExpression(IContext, IRSReportElement, IRanking)
     */
    @Deprecated
    IFormulaExpression composeSortExpression(IContext context, IDocumentInstance documentInstance, IRSReportElement reportElement, IRanking ranking);

    /**
     * Compose the sort expression that maps to the ranking information.
     *
     * This method does not add the sort definition to the Report Element.
     *
     * @param context
     * @param reportElement
     * @param ranking
     */
    IFormulaExpression composeSortExpression(IContext context, IRSReportElement reportElement, IRanking ranking);

    /**
     * Check if the specified sort is linked to the specified Ranking
     * 
     * @param ranking
     * @param sort
     * @return true if the specified sort is linked to the ranking
     */
    boolean isRankingSort(IRanking ranking, IAxisSort sort);
}
