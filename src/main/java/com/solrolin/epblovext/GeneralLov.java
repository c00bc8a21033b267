/*
 * Shows a list-of-values dialog and turns the chosen key into a full record. The LOV definition
 * comes from calling a static method of LOVBeanMarks whose name is the LOV id, so the id must
 * match a method name exactly. The text already in the find field is the starting filter.
 * setVisible(true) does all the work, and afterwards getSelectedRecordVector holds the result of
 * that showing.
 */
package com.solrolin.epblovext;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.LOVBean;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.StyleConvertor;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.Component;
import java.awt.Frame;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextField;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The list of values of a LOV id (a LOVBeanMarks entry) for an org and location: made visible it
 * shows the list filtered by the find text (exactly, or as a pattern with %, by setAccurate), and
 * the chosen row's selecting fields are in getSelectedRecordVector (null when cancelled).
 */
public class GeneralLov {

    private static final Log LOG = LogFactory.getLog(GeneralLov.class);
    private final Component owner;
    private final String charset;
    private final String orgId;
    private final String locId;
    private final String lovId;
    /**
     * The caller types the starting filter here before setVisible; its text is read once on each
     * showing.
     */
    private final JTextField findTextField = new JTextField();
    private boolean accurate;
    private Vector selectedRecordVector;

    public GeneralLov(Frame owner, boolean modal, String charset, String orgId, String locId, String lovId, Object[] recoveringSelectionKeys) {
        this.owner = owner;
        this.charset = charset;
        this.orgId = orgId;
        this.locId = locId;
        this.lovId = lovId;
    }

    public void setAccurate(boolean accurate) {
        this.accurate = accurate;
    }

    public JTextField getFindTextField() {
        return findTextField;
    }

    public void setLocationRelativeTo(Component component) {
    }

    public void setVisible(boolean visible) {
        if (!visible) {
            return;
        }
        // Cleared first, so a cancelled or failed showing leaves null rather than the previous
        // choice.
        selectedRecordVector = null;
        try {
            // Found by reflection: a misspelt id throws NoSuchMethodException, which the catch
            // below only logs, leaving the result null.
            LOVBean lovBean = (LOVBean) LOVBeanMarks.class.getMethod(lovId).invoke(null);
            // The user is taken from EpbSharedObjects, not from the constructor, so it must
            // already be set in the session.
            ApplicationHome home = new ApplicationHome("", charset, locId, orgId, EpbSharedObjects.getUserId());
            // Percent signs are stripped, so "AB%" filters as "AB"; the accurate flag is passed
            // along with the filter.
            String filter = findTextField.getText() == null ? "" : findTextField.getText().replace("%", "");
            Object[] values = LOVViewBuilder.showLOVDialog(owner, lovId, lovBean, new ValueContext[]{home}, false, filter, new Object[0], accurate, null);
            // A null or empty array means nothing was chosen, and the result stays null.
            if (values == null || values.length == 0) {
                return;
            }
            String[] fieldNames = lovBean.getSelectingFieldNames();
            // Reads the template rows whose first selecting field, converted to its column name,
            // equals the chosen key.
            List<Object> rows = LocalPersistence.getResultList(lovBean.getTemplateClass(),
                    SQLUtility.toSQL(lovBean.getTemplateClass(), fieldNames, StyleConvertor.toDatabaseStyle(fieldNames[0]) + " = ?"), new Object[]{values[0]});
            Vector selectedRecord = new Vector();
            for (String fieldName : fieldNames) {
                // With no matching row every field is null; with several rows only the first is
                // read.
                selectedRecord.add(rows.isEmpty() ? null : PropertyUtils.getProperty(rows.get(0), fieldName));
            }
            // Position 0 is set to the key from the dialog, so the key is there even when no row
            // matched.
            selectedRecord.set(0, values[0]);
            selectedRecordVector = selectedRecord;
        } catch (Exception ex) {
            LOG.error("error showing LOV " + lovId, ex);
        }
    }

    public Vector getSelectedRecordVector() {
        return selectedRecordVector;
    }
}
