/*
 * Builds the prepared SQL and bind values for loading FormFieldMeta rows, in one of two modes.
 * setup reads the searching block from the master context. When that block searches FormFieldMeta
 * itself, setupForMaster applies the user's criteria, joined by OR in generic mode and by AND
 * otherwise, under a never-matching clause when no application home is found. Otherwise
 * setupForDetail keeps only the formId criterion. Both modes fall back to a fixed sort when no
 * order items are set and take the local flag from Master.isLocalQuery.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.FormFieldMeta;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads FormFieldMeta rows either as a direct search or as the fields of the selected FormMeta
 * row.
 */
public class FormFieldMetaDBT extends DatabaseBufferingThread {
    private static final Log LOG = LogFactory.getLog(FormFieldMetaDBT.class);

    private static final String PROPERTY_FORM_ID = "formId";
    private static final String PROPERTY_LINE_ID = "lineId";
    private static final String PROPERTY_LINE_NO = "lineNo";
    private static final String PROPERTY_REC_KEY = "recKey";

    public FormFieldMetaDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        // The template class of the block stored under searchingBlock in the master context picks
        // the mode, so that value must be present before setup runs.
        Block searchingBlock = (Block) super.findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        if (searchingBlock.getTemplateClass() == FormFieldMeta.class) {
            setupForMaster();
        } else {
            setupForDetail();
        }
    }

    private void setupForMaster() {
        ApplicationHome applicationHome = super.findApplicationHome();
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> parameters = new ArrayList<Object>();
        // Without an application home nothing may be loaded, so the clause can never match.
        String mandatoryClause = applicationHome != null ? null
                : SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        // A null genericMode counts as false, so criteria are joined by AND unless generic mode is
        // true. The mandatory clause is built first, so its values come first in parameters, in
        // the same order as the clauses given to connectClausesWithAnds.
        String preloadedClause = genericMode != null && genericMode
                ? SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters)
                : SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        super.preparedStatementSQL = SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause}))
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_FORM_ID, PROPERTY_LINE_ID, PROPERTY_LINE_NO, PROPERTY_REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray copies the list into a new array, so the clear below leaves the bound values in
        // place.
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }

    /**
     * Only the parent's formId applies; without it no rows are loaded.
     */
    private void setupForDetail() {
        CriteriaItem formIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            // The loop stops at the first formId criterion. Any other criterion, such as lineId,
            // is ignored.
            if (PROPERTY_FORM_ID.equals(criteriaItem.getFieldName())) {
                formIdCriteriaItem = criteriaItem;
                break;
            }
        }
        List<Object> feedBackParameters = new ArrayList<Object>();
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[]{formIdCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_LINE_ID, PROPERTY_LINE_NO, PROPERTY_REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = Master.isLocalQuery();
        feedBackParameters.clear();
    }
}
