/*
 * Builds the prepared SQL, bound parameters and local-query flag for FormWfMeta searches. setup
 * reads the block under "searchingBlock" in the master context. A FormWfMeta template class
 * selects the master path, which joins a base clause with the caller's criteria; any other class
 * selects the detail path, which filters on formId alone. Both paths set the inherited
 * preparedStatementSQL, preparedStatementParameters and local fields and add a default ORDER BY
 * when the caller gave no order items.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.FormWfMeta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * FormWfMeta DBT.
 */
public class FormWfMetaDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(FormWfMetaDBT.class);
    private static final String PROPERTY_FORM_ID = "formId";
    private static final String PROPERTY_WF_ID = "wfId";
    private static final String PROPERTY_REC_KEY = "recKey";

    public FormWfMetaDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        // The block must be present in the master context, since its template class is read
        // directly.
        Block block = (Block) super.findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        if (block.getTemplateClass() == FormWfMeta.class) {
            this.setupForMaster();
        } else {
            this.setupForDetail();
        }

    }

    /**
     * Setups the DBT when operating on the master block.
     */
    private void setupForMaster() {
        ApplicationHome ah = super.findApplicationHome();
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> feedBackParameters = new ArrayList<>();
        String clause1;
        if (ah != null) {
            List<CriteriaItem> cis = new ArrayList<>();

            CriteriaItem[] ciArray = cis.toArray(new CriteriaItem[0]);
            // The base clause and the caller's criteria share one parameter list, so values are
            // appended in the same order as the clauses are joined.
            clause1 = SQLUtility.toClauseWithAnds(ciArray, feedBackParameters);
            cis.clear();
            Arrays.fill(ciArray, null);
        } else {
            // Without an application home, the base clause is built from CriteriaItem.NEVER_TRUE.
            clause1 = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, feedBackParameters);
        }

        String clause2;
        // A null genericMode is treated as false; generic mode ORs the caller's criteria,
        // otherwise they are ANDed.
        if (genericMode != null && genericMode) {
            clause2 = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            clause2 = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }

        String connectedClause = SQLUtility.connectClausesWithAnds(new String[]{clause1, clause2});
        // The default sort here is formId then recKey, used only when no order items are set.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, connectedClause) + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{PROPERTY_FORM_ID, PROPERTY_REC_KEY}, new boolean[]{})
                : SQLUtility.toOrderBy(super.getOrderItems()));

        // toArray makes a new array, so clearing the list afterwards keeps the parameters.
        super.preparedStatementParameters = feedBackParameters.toArray();

        super.local = Master.isLocalQuery();

        feedBackParameters.clear();
    }

    /**
     * Setups the DBT when operating on the detail block.
     */
    private void setupForDetail() {
        // If no formId criterion is supplied, NEVER_TRUE stays in place and the detail query
        // returns no rows.
        CriteriaItem criterionFormId = CriteriaItem.NEVER_TRUE;

        // The break keeps the first formId item found; criteria for other fields are ignored.
        for (CriteriaItem item : super.getCriteriaItems()) {
            if (PROPERTY_FORM_ID.equals(item.getFieldName())) {
                criterionFormId = item;
                break;
            }
        }
        List<Object> feedBackParameters = new ArrayList<>();
        // Only the formId criterion filters detail rows. When no order items are set, the default
        // sort uses the wfId and recKey keys.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[]{criterionFormId}, feedBackParameters) + (((super.getOrderItems().length == 0)
                ? SQLUtility.toOrderBy(new String[]{PROPERTY_WF_ID, PROPERTY_WF_ID, PROPERTY_REC_KEY}, new boolean[]{})
                : SQLUtility.toOrderBy(super.getOrderItems())));

        super.preparedStatementParameters = feedBackParameters.toArray();

        super.local = Master.isLocalQuery();

        feedBackParameters.clear();
    }
    
}
