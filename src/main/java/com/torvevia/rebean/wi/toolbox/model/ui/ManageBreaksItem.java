package com.torvevia.rebean.wi.toolbox.model.ui;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.BreakDuplicateType;

/**
 * This class holds the UI information concerning breaks and must be used with the UI reporting only
 * 
 * 
 */
public final class ManageBreaksItem {

	/**
	 * A new item starts with a null expression, a null display type and every flag false. No
	 * setter checks its argument or changes another field, so any combination of flags is stored
	 * exactly as given.
	 */
	private IFormulaExpression brkexpr;

	/**
	 * Whether to show or hide the break header.
	 */
	private boolean headervisible;

	/**
	 * Whether to show or hide the break footer.
	 */
	private boolean footervisible;

	/**
	 * Whether to sort data in the break or not.
	 */
	private boolean sort;

	/**
	 * Defines how elements are displayed on block when drilling or breaking.
	 */
	private BreakDuplicateType valuedisplaytype;

	/**
	 * Whether to make a page break or not before the break.
	 */
	private boolean startonnewpage;

	/**
	 * Whether to avoid page break or not at the time of break.
	 */
	private boolean avoidpagebreak;

	/**
	 * Whether to show or hide header in the break when it begins on a new page.
	 */
	private boolean repeatbreakheadereverypage;

	/**
	 * Returns the formula expression of the break.
	 * 
	 * @return the formula expression related to this object.
	 */
	public IFormulaExpression getBreakExpr() {
		// Returns the stored reference itself, so edits made through the returned expression also
		// change this item.
		return this.brkexpr;
	}

	/**
	 * Sets the formula expression of the break.
	 * 
	 * @param brkexpr
	 *            a formula expression.
	 */
	public void setBreakExpr(final IFormulaExpression brkexpr) {
		this.brkexpr = brkexpr;
	}

	/**
	 * Returns whether the header is visible or not.
	 * 
	 * @return whether the header is visible or not.
	 */
	public boolean isHeaderVisible() {
		return this.headervisible;
	}

	/**
	 * Sets the header visibility.
	 * 
	 * @param headerVisible
	 *            whether to make the header visible or not.
	 */
	public void setHeaderVisible(final boolean headerVisible) {
		this.headervisible = headerVisible;
	}

	/**
	 * Returns whether the footer is visible or not.
	 * 
	 * @return whether the footer is visible or not.
	 */
	public boolean isFooterVisible() {
		return this.footervisible;
	}

	/**
	 * Sets the footer visibility.
	 * 
	 * @param footerVisible
	 *            whether to make the footer visible or not.
	 */
	public void setFooterVisible(final boolean footerVisible) {
		this.footervisible = footerVisible;
	}

	/**
	 * Returns whether the break is sortable or not.
	 * 
	 * @return whether the break is sortable or not.
	 */
	public boolean isSort() {
		return this.sort;
	}

	/**
	 * Sets whether the break is sortable or not.
	 * 
	 * @param sortable
	 *            whether the break is sortable or not.
	 */
	public void setSort(final boolean sortable) {
		this.sort = sortable;
	}

	/**
	 * Returns the value display type
	 * 
	 * @return the value display type
	 */
	public BreakDuplicateType getValueDisplayType() {
		return this.valuedisplaytype;
	}

	/**
	 * Set the value display type
	 * 
	 * @param valuedisplaytype
	 *            the value display type
	 */
	public void setValueDisplayType(BreakDuplicateType valuedisplaytype) {
		// A null type is accepted and is later returned as null.
		this.valuedisplaytype = valuedisplaytype;
	}

	/**
	 * Returns whether to make a page break or not before the break.
	 * 
	 * @return true if StartOnNewPage is asked on the break, false otherwise.
	 */
	public boolean isStartOnNewpage() {
		return this.startonnewpage;
	}

	/**
	 * Sets whether to make a page break or not before the break.
	 * 
	 * @param startOnNewPage
	 *            whether to make a page break or not before the break.
	 */
	public void setStartOnNewpage(boolean startOnNewPage) {
		// Changing this flag leaves repeatbreakheadereverypage untouched; a caller that turns one
		// off has to clear the other itself.
		this.startonnewpage = startOnNewPage;
	}

	/**
	 * Returns whether to avoid page break or not at the time of break.
	 * 
	 * @return true if avoid page break feature is required, false otherwise.
	 */
	public boolean isAvoidPageBreak() {
		return this.avoidpagebreak;
	}

	/**
	 * Sets whether to avoid page break or not at the time of break.
	 * 
	 * @param avoidPageBreak
	 *            whether to avoid page break or not at the time of break.
	 */
	public void setAvoidPageBreak(boolean avoidPageBreak) {
		this.avoidpagebreak = avoidPageBreak;
	}

	/**
	 * Returns whether to show or hide header in the break when it begins on a new page.
	 * 
	 * @return true if RepeatBreakHeaderEveryPage(RBHEP) is asked on the break, false otherwise. <b>Note:</b>RBHEP is checked only when StartOnNewPage for
	 *         a break is checked.
	 */
	public boolean isRepeatBreakHeaderEveryPage() {
		// Returned whatever startonnewpage holds. Readers that follow the note above check
		// isStartOnNewpage first.
		return this.repeatbreakheadereverypage;
	}

	/**
	 * Sets whether to show or hide header in the break when it begins on a new page
	 * 
	 * @param repeatBreakHeaderEveryPage
	 *            whether to show or hide header in the break when it begins on a new page.
	 */
	public void setRepeatBreakHeaderEveryPage(boolean repeatBreakHeaderEveryPage) {
		this.repeatbreakheadereverypage = repeatBreakHeaderEveryPage;
	}

}
