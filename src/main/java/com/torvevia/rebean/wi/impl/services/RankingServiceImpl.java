package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaFormatter;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.datablock.ranking.Ranking;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSCell;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRanking;
import com.torvevia.rebean.wi.services.IRankingService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.util.Collections;
import java.util.List;

/**
 * Defines a rebean service that controls ranking components for dynamic blocks
 * and tables.
 * 
 * 
 */
public class RankingServiceImpl extends AbstractRebeanService implements
        IRankingService {

    /**
     * Retrieves a rebean ranking object for specified data range.
     * 
     * @param element
     *            report component
     * @return ranking
     */
    public IRanking getRanking(IRSReportElement element) {

        // Any other element type has no ranking here, so null is returned.
        if (element instanceof IRSDynamicBlock) {

            // The interface test accepts any IRSDynamicBlock, but the check requires the concrete
            // RSDynamicBlock; another implementation fails the check rather than being skipped.
            RSDynamicBlock<?> e = Check.isInstanceOf(element,
                    RSDynamicBlock.class, "element");
            return e.getRanking();

        }
        if (element instanceof IRSCell) {

            RSCell e = Check.isInstanceOf(element, RSCell.class, "element");
            return e.getRanking();

        }
        return null;
    }

    /**
     * Applies specified ranking to the dynamic block.
     * 
     * @param element
     *            report component
     * @param ranking
     *            ranking
     */
    public void applyRanking(IRSReportElement element, IRanking ranking) {

        // Elements that are neither dynamic blocks nor cells are ignored without error.
        if (element instanceof IRSDynamicBlock) {

            RSDynamicBlock<?> e = Check.isInstanceOf(element,
                    RSDynamicBlock.class, "element");
            e.applyRanking(ranking);

        } else if (element instanceof IRSCell) {

            RSCell e = Check.isInstanceOf(element, RSCell.class, "element");
            e.applyRanking(ranking);

        }

    }

    /**
     * Removes any ranking from specified report component.
     * 
     * @param element
     *            report component
     */
    public void removeRanking(IRSReportElement element) {

        // Elements that are neither dynamic blocks nor cells are ignored without error.
        if (element instanceof IRSDynamicBlock) {

            RSDynamicBlock<?> e = Check.isInstanceOf(element,
                    RSDynamicBlock.class, "element");
            e.removeRanking();

        } else if (element instanceof IRSCell) {

            RSCell e = Check.isInstanceOf(element, RSCell.class, "element");
            e.removeRanking();

        }

    }

    /**
     * 
     * Composes a rebean formula expressions that is same as
     * IRanking.getExplicitSortExpression but that can be used as dynamic block
     * sort expression. For internal use only.
     * 
     * @param context
     *            rebean context
     * @param doc
     *            rebean document
     * @param element
     *            report component to be ranked
     * @param ranking
     *            ranking of the report component
     * @return sort expression that is same as
     *         IRanking.getExplicitSortExpression
     */
    public IFormulaExpression composeSortExpression(IContext context,
            IDocumentInstance doc, IRSReportElement element, IRanking ranking) {
        // The document is not used; the result depends only on the element and ranking.
        return this.composeSortExpression(context, element, ranking);
    }

    /**
     * Composes a rebean formula expressions that is same as
     * IRanking.getExplicitSortExpression but that can be used as dynamic block
     * sort expression. For internal use only.
     * 
     * 
     * @param context
     *            rebean context
     * @param element
     *            report component to be ranked
     * @param ranking
     *            ranking of the report component
     * @return sort expression that is same as
     *         IRanking.getExplicitSortExpression
     */
    public IFormulaExpression composeSortExpression(IContext context,
            IRSReportElement element, IRanking ranking) {
        Check.isNotNull(ranking, "ranking");

        // A ranking without an expression yields null rather than an empty expression.
        return (ranking.getExpression() != null ? composeRankingSortExpr(ranking)
                : null);
    }

    /**
     * Internal method. Compose the ranking sort expression.
     * @param ranking Ranking that will be used to generate the corresponding sort expression
     * @return IFormulaExpression Sort expression associated to the specified ranking 
     */
    private IFormulaExpression composeRankingSortExpr(IRanking ranking) {
        IFormulaExpression sortexpr = null;
        // If the expression is of another class the check fails; a null result leads to a null
        // sort expression.
        FormulaExpression f = Check.isInstanceOfOrNull(ranking.getExpression(),
                FormulaExpression.class, "ranking");
        if (f != null) {
            String xmldefinition = "qMr$f301$"
                    + FormulaFormatter.getXmlString(f.getROMFormula());
            // Only the first explicit-context entry is appended to the definition; further entries
            // are not used.
            if (!ranking.getExplicitContext().isEmpty()) {
                StringBuilder sformula = new StringBuilder();
                sformula.append("$s$f283$s$f456$");
                FormulaExpression ecexpr = Check.isInstanceOf(
                        ranking.getExplicitContext().get(0),
                        FormulaExpression.class, "ranking");
                sformula.append(FormulaFormatter.getXmlString(ecexpr
                        .getROMFormula()));

                sformula.append("$f457");

                xmldefinition += sformula;

            }
            Ranking r = Check.isInstanceOf(ranking, Ranking.class, "ranking");
            // The definition is parsed in the session of the wrapped ranking, but the resulting
            // rebean expression is bound to the ranking expression's session.
            IDocumentSession session = r.getWrapped().getSession();
            IFormula sortf = FormulaUtils.parseFormula(session, xmldefinition);
            sortexpr = FormulaUtils.getREBeanFormula(f.getSession(), sortf);
        }
        return sortexpr;
    }

    /**
     * Checks if specified sort is that of specified ranking.
     * 
     * Corresponding ranking can be accessed via
     * IDynamicBlock.getSort()==IRanking.getExplicitSortExpression()
     * 
     * @param ranking
     *            axis ranking
     * @param sort
     *            sort
     * @return true if sort corresponds to ranking
     */
    public boolean isRankingSort(IRanking ranking, IAxisSort sort) {

        // Any missing sort, sort expression, ranking or ranking expression means there is no
        // match, not an error.
        if (sort == null) {
            return false;
        }
        if (sort.getExpression() == null) {
            return false;
        }

        if (ranking == null) {
            return false;
        }
        if (ranking.getExpression() == null) {
            return false;
        }

        IFormulaExpression se = sort.getExpression();
        FormulaExpression sortexpr = Check.isInstanceOf(se,
                FormulaExpression.class, "sort");
        IFormula sf = sortexpr.getROMFormula();

        IFormulaExpression re = ranking.getExpression();
        FormulaExpression rankingexpr = Check.isInstanceOf(re,
                FormulaExpression.class, "ranking");
        IFormula rf = rankingexpr.getROMFormula();

        // Stays null when the ranking has no explicit context, and then the whole sort must match
        // the ranking expression alone.
        IFormula recf = null;
        if (!ranking.getExplicitContext().isEmpty()) {

            FormulaExpression recexpr = Check.isInstanceOf(ranking
                    .getExplicitContext().get(0), FormulaExpression.class,
                    "ranking");
            recf = recexpr.getROMFormula();

        }

        List<IFormulaToken> sftokens = FormulaUtils.getContentTokens(sf);
        List<IFormulaToken> rftokens = FormulaUtils.getContentTokens(rf);

        if (recf == null) {
            return isSame(sftokens, rftokens);
        }

        List<IFormulaToken> recftokens = FormulaUtils.getContentTokens(recf);
        // Counts the "283" function tokens inside the context formula itself. The separator is the
        // next such token before them when scanning the sort from the end. Example: if the context
        // holds one "283", the separator is the second "283" counting from the end of the sort.
        int nrecf283 = 0;
        for (IFormulaToken t : recftokens) {
            if (FormulaUtils.isFuncOp(t) && "283".equals(t.getValue())) {
                ++nrecf283;
            }
        }

        int sepindex = -1;
        int n = sftokens.size();
        for (int i = n - 1; i >= 0; --i) {
            IFormulaToken t = sftokens.get(i);
            if (FormulaUtils.isFuncOp(t) && "283".equals(t.getValue())) {
                // The count goes below zero only after every "283" belonging to the context part
                // has been passed.
                if (--nrecf283 < 0) {
                    sepindex = i;
                    break;
                }
            }
        }

        // Fewer "283" tokens in the sort than the context needs means it cannot have the ranking
        // shape.
        if (sepindex < 0) {
            return false;
        }

        // Tokens before the separator must match the ranking expression, and tokens after it must
        // match the context. The separator itself is excluded from both.
        boolean isFirstPartSame = isSame(sftokens.subList(0, sepindex),
                rftokens);
        // subList(n, n) would also be empty; the explicit empty list covers a separator at the
        // very last position.
        boolean isSecondPartSame = isSame(sepindex + 1 < n ? sftokens
                .subList(sepindex + 1, n) : Collections
                .<IFormulaToken> emptyList(), recftokens);

        return isFirstPartSame && isSecondPartSame;

    }

    /**
     * Compares two lists of tokens.
     * @param tokens1 First list of tokens that need to be compared.
     * @param tokens2 Second list of tokens that need to be compared.
     * @return boolean true if the tokens in tokens1 are similar to the tokens in token2; false, otherwise 
     */
    private boolean isSame(List<IFormulaToken> tokens1,
            List<IFormulaToken> tokens2) {
        // Both sides are read through SimpleIterator, so whitespace, null tokens and the outer
        // "456"/"457" pairs do not affect equality. Remaining tokens are compared with equals,
        // pairwise and in order.
        SimpleIterator i1 = new SimpleIterator(tokens1);
        SimpleIterator i2 = new SimpleIterator(tokens2);
        while (true) {
            IFormulaToken t1 = i1.next();
            IFormulaToken t2 = i2.next();
            if (t1 == null && t2 == null) {
                break;
            }
            // One list ran out before the other, so they differ in length after skipping.
            if (t1 == null || t2 == null) {
                return false;
            }
            if (!t1.equals(t2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A simple list of formula tokens iterator . Iterates throw tokens and
     * ignores all white spaces and enclosing curly braces.
     */
    private static class SimpleIterator {
        private List<IFormulaToken> tokens;
        private int index = 0;
        /**
         * True only until the first real token is returned. After that, "456" tokens are passed
         * through as content.
         */
        private boolean bracketok = true;
        /**
         * Moves inward from the end as trailing whitespace and matched "457" tokens are consumed;
         * tokens beyond it are never returned.
         */
        private int bracketindex;

        public SimpleIterator(List<IFormulaToken> tokens) {
            this.tokens = tokens;
            this.bracketindex = tokens.size() - 1;
        }

        public IFormulaToken next() {
            outer:
            while (index <= bracketindex) {
                IFormulaToken t = tokens.get(index);
                if (t == null || FormulaUtils.isWhiteSpace(t)) {
                    ++index;
                    continue;
                }

                // A leading "456" is dropped only if the last non-whitespace token is "457", and
                // both are removed together. This repeats for nested layers. Example: [456, 456,
                // A, 457, 457] yields only A, while [456, A, B] yields 456, A, B.
                if (bracketok && FormulaUtils.isFuncOp(t)
                        && "456".equals(t.getValue())) {
                    while (true) {
                        IFormulaToken et = tokens.get(bracketindex);
                        if (et == null || FormulaUtils.isWhiteSpace(et)) {
                            --bracketindex;
                            continue;
                        }
                        if (FormulaUtils.isFuncOp(et)
                                && "457".equals(et.getValue())) {
                            --bracketindex;
                            ++index;
                            continue outer;
                        } else {
                            bracketok = false;
                            ++index;
                            return t;
                        }
                    }
                } else {
                    bracketok = false;
                    ++index;
                    return t;
                }
            }
            return null;
        }
    }

}
