/*
 * Compares and reconciles formula lists on a data axis. It tests whether any formula resolves to a
 * hierarchy expression, keeps only the dictionary expressions whose ID matches a single object
 * referenced by the formulas, and turns the difference between an old and a current formula list
 * into remove and add commands. The diff wraps each formula in a private pair whose equality is
 * its compact XML text, marks matched pairs as used, then emits commands for the unmatched ones.
 * Matching uses the compact XML, while the emitted commands carry the full XML text.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaFormatter;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.msh.service.AddRemoveCommand;
import com.sap.sl.msh.service.AxisSetCommand;

import java.util.ArrayList;
import java.util.List;

public class AxisExpressionsUtils {
    /**
     * Stops at the first formula that resolves to a hierarchy, and returns false for an empty
     * list.
     */
    public static boolean hasHierarchy(IDocumentSession session, List<IFormula> formulas) {
        boolean hasHierarchy = false;
        for (IFormula formula : formulas) {
            if (isHierarchy(session, formula)) {
                hasHierarchy = true;
                break;
            }
        }
        return hasHierarchy;
    }
    private static boolean isHierarchy(IDocumentSession session, IFormula formula)
    {
        // Resolves the ROM formula to its model expression in this session, then compares its
        // qualification with the HIERARCHY constant by identity.
        IFormulaExpression expr = FormulaUtils.getREBeanFormula(session,formula);
        return expr.getQualification() == ExpressionQualification.HIERARCHY;
    }
    public static List<DictionaryExpression> correspondingHierarchies(IDocumentSession session
            , List<IFormula> formulas, List<DictionaryExpression> exprestoreset) {
        // Only formulas that resolve to a single object contribute an ID; a formula giving null is
        // skipped, so it can never match an expression.
        List<String> ids = new ArrayList<String>(formulas.size());
        for(IFormula f: formulas){
            IObjectIdentifier id = FormulaUtils.getSingleObject(session, f);
            if (id!=null)
                ids.add(id.getObjectValue());
        }
        List<DictionaryExpression> toreset = new ArrayList<DictionaryExpression>(exprestoreset.size());
        // The label lets a matched expression jump straight to the next expression, so it is added
        // once even when the same ID appears twice; for example, ids [A, A] and expressions [A, B]
        // give [A], in the order of exprestoreset.
        out:
        for(DictionaryExpression expr: exprestoreset){
            for(String s: ids){
                if(expr.getID().equals(s)){
                    toreset.add(expr);
                    continue  out;
                }
            }
        }
        return toreset;
    }
    public static List<AxisSetCommand> generateCommands(List<IFormula> oldformulas, List<IFormula> currentformulas) {
        List<FormulaPair> oldpairs = getPairList(oldformulas);
        List<FormulaPair> currentpairs = getPairList(currentformulas);
        // Greedy one-to-one matching: each old pair takes the first unused current pair with equal
        // compact XML, so duplicates pair off by count; old [X, X, Y] against current [X, Z]
        // matches only the first X.
        for(FormulaPair old: oldpairs){
            for (FormulaPair current : currentpairs) {
                if(old.equals(current) && !current.isUsed()){
                    current.setUsed();
                    old.setUsed();
                    break;
                }
            }
        }
        // Removes come before adds, each in list order; the example above yields Remove X, Remove
        // Y, Add Z, while a pure reordering yields no commands because position is ignored.
        List<AxisSetCommand> commands = new ArrayList<AxisSetCommand>();
        for(FormulaPair old: oldpairs){
            if(!old.isUsed()){
                commands.add(new AddRemoveCommand(AddRemoveCommand.CommandId.Remove,
                        FormulaFormatter.getFullXmlString(old.getFormula())));
            }
        }
        for (FormulaPair current : currentpairs) {
            if(!current.isUsed()){
                commands.add(new AddRemoveCommand(AddRemoveCommand.CommandId.Add,
                        FormulaFormatter.getFullXmlString(current.getFormula())));
            }
        }
        return commands;
    }

    /**
     * Builds fresh pairs on each call, so every used flag starts false.
     */
    private static List<FormulaPair> getPairList(List<IFormula> exprs) {
        List<FormulaPair> pairlist = new ArrayList<FormulaPair>(exprs.size());
        for(IFormula f: exprs){
            pairlist.add(new FormulaPair(f));
        }
        return pairlist;
    }

    /**
     * Equality and hash depend only on the compact XML string, not on the formula object or the
     * used flag, so formulas that render to the same compact text count as the same.
     */
    private static class FormulaPair{
        private IFormula formula;
        private String sformula;
        private boolean isUsed;
        public FormulaPair(IFormula f){
            this.formula = f;
            sformula = FormulaFormatter.getCompactXmlString(formula);
        }
        public IFormula getFormula() {
            return formula;
        }
        public boolean isUsed() {
            return isUsed;
        }
        public void setUsed(){
            this.isUsed = true;
        }
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // The hash uses the same field as equals; a null string gives 31.
            result = prime * result + ((sformula == null) ? 0 : sformula.hashCode());
            return result;
        }
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            FormulaPair other = (FormulaPair)obj;
            if (sformula == null) {
                if (other.sformula != null)
                    return false;
            }
            else
                if (!sformula.equals(other.sformula))
                    return false;
            return true;
        }
    }
}
