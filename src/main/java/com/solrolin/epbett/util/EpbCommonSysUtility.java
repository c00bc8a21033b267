package com.solrolin.epbett.util;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;

import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbett.bean.TermsInfoBean;
import com.solrolin.epbtls.EpbApplicationUtility;

/**
 * System defaults: the default discount (none: 100%), the warning and normal colours of the
 * registers, the app name, the due date of payment terms (EP_TERM.DAYS after the document date),
 * and scrolling a table to a cell.
 */
public final class EpbCommonSysUtility {

    private static final String DEFAULT_DISC_CHR = "100%";
    private static final BigDecimal DEFAULT_DISC_NUM = new BigDecimal("100");
    private static final Color ALTER_COLOR = new Color(255, 102, 102);
    private static final Color SAFE_COLOR = Color.WHITE;

    public static String getDefDiscChr() {
        return DEFAULT_DISC_CHR;
    }

    public static BigDecimal getDefDiscNum() {
        return DEFAULT_DISC_NUM;
    }

    public static Color getAlterColor() {
        return ALTER_COLOR;
    }

    public static Color getSafeColor() {
        return SAFE_COLOR;
    }

    /**
     * The name of the app in the menu pack, else in EP_APP.
     */
    public static String getAppName(String charset, String appCode) {
        return BusinessUtility.getAppName(BusinessUtility.getSetting("PACKID"), appCode, charset);
    }

    /**
     * The due date of the term of the org and account type ("S" supplier, "C" customer): the
     * document date plus the term's days; the document date itself when the term has no days.
     */
    public static TermsInfoBean getTermsDueDate(String orgId, String accType, String accId, String termId, Date docDate) {
        TermsInfoBean termsInfoBean = new TermsInfoBean();
        termsInfoBean.setTermId(termId);
        Vector daysRow = EpbApplicationUtility.getSingleResult("SELECT DAYS FROM EP_TERM WHERE ORG_ID = ? AND TYPE = ? AND TERM_ID = ?",
            Arrays.asList(orgId, accType, termId));
        if (docDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(docDate);
            if (!daysRow.isEmpty() && daysRow.get(0) instanceof Number) {
                calendar.add(Calendar.DATE, ((Number) daysRow.get(0)).intValue());
            }
            termsInfoBean.setDueDate(calendar.getTime());
        }
        return termsInfoBean;
    }

    /**
     * Selects the row and scrolls the table so that the cell is visible.
     */
    public static void tableScrollToSelectedField(JTable table, int row, int column) {
        if (row < 0 || row >= table.getRowCount()) {
            return;
        }
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, column, true));
    }

    private EpbCommonSysUtility() {
    }
}
