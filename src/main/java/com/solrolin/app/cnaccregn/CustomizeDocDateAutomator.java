/*
 * Fills a document's fyear and fperiod from its docDate. action takes the org id from the
 * ApplicationHome found among the value contexts, reads docDate and calls findFperiod. findFperiod
 * queries FPERIOD for rows whose start and end dates enclose the date. IafmasDefaultsApplier also
 * calls findFperiod when it defaults a new job.
 */
package com.solrolin.app.cnaccregn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Fperiod;

import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * When the document date changes, the financial year and period become those of the home
 * organisation's period the date falls in; both are cleared when no period holds the date.
 */
class CustomizeDocDateAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeDocDateAutomator.class);
    private final String docDateFieldName = "docDate";
    private final String fyearFieldName = "fyear";
    private final String fperiodFieldName = "fperiod";

    public String getSourceFieldName() {
        return docDateFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{fyearFieldName, fperiodFieldName};
    }

    public void initialize(ValueContext[] vcs) {
    }

    public void action(Object o, ValueContext[] vcs) {
        try {
            ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(vcs);
            Date docDate = (Date) PropertyUtils.getProperty(o, docDateFieldName);
            // A null docDate skips the query, so both targets are cleared.
            Fperiod fperiod = docDate == null ? null : findFperiod(applicationHome.getOrgId(), docDate);
            // Both targets are always written, even when no period matches, so stale year and
            // period values never stay beside a new date.
            PropertyUtils.setProperty(o, fyearFieldName, fperiod == null ? null : fperiod.getFyear());
            PropertyUtils.setProperty(o, fperiodFieldName, fperiod == null ? null : fperiod.getFperiod());
        } catch (Throwable throwable) {
            LOG.error("error in action", throwable);
        }
    }

    @Override
    public void cleanup() {
    }

    /**
     * The org's period that the date falls in, null when there is none.
     */
    static Fperiod findFperiod(String orgId, Date date) {
        // Both bounds are inclusive, so a date equal to END_DATE still matches. If periods
        // overlap, the descending sort puts the latest START_DATE first. For example, with periods
        // starting 1 and 15 January that both cover 20 January, the one starting on the 15th is
        // returned.
        List<Object> fperiods = LocalPersistence.getResultList(Fperiod.class,
                "SELECT * FROM FPERIOD WHERE ORG_ID = ? AND START_DATE <= ? AND END_DATE >= ? ORDER BY START_DATE DESC",
                new Object[]{orgId, date, date});
        return fperiods.isEmpty() ? null : (Fperiod) fperiods.get(0);
    }
}
