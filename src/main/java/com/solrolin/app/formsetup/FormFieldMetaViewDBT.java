/*
 * Builds the prepared SQL, bound parameters and local-query flag for FormFieldMetaView searches.
 * setup takes the block under "searchingBlock" in the master context: if its template class is
 * FormFieldMetaView, the master path joins a base clause with the caller's criteria. Otherwise the
 * detail path filters only on formId, columnName and lineId. Either path writes the inherited
 * preparedStatementSQL, preparedStatementParameters and local fields and applies a fixed ORDER BY
 * when the caller gave none.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.FormFieldMetaView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * FormFieldMetaView DBT.
 */
public class FormFieldMetaViewDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(FormFieldMetaViewDBT.class);
    private static final String PROPERTY_FORM_ID = "formId";
    private static final String PROPERTY_COLUMN_NAME = "columnName";
    private static final String PROPERTY_LINE_NO = "lineNo";
    private static final String PROPERTY_LINE_ID = "lineId";
    private static final String PROPERTY_REC_KEY = "recKey";

    public FormFieldMetaViewDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        // The block must exist in the master context, because its template class is read without a
        // null check.
        Block block = (Block) super.findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        if (block.getTemplateClass() == FormFieldMetaView.class) {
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
            // One shared parameter list receives the base clause's values first and the caller's
            // criteria values second, the same order in which the clauses are joined.
            clause1 = SQLUtility.toClauseWithAnds(ciArray, feedBackParameters);
            cis.clear();
            Arrays.fill(ciArray, null);
        } else {
            // With no application home, the base clause comes from CriteriaItem.NEVER_TRUE only.
            clause1 = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, feedBackParameters);
        }

        String clause2;
        // A null genericMode behaves as false. Generic mode ORs the caller's criteria together;
        // otherwise they are ANDed.
        if (genericMode != null && genericMode) {
            clause2 = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            clause2 = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }

        String connectedClause = SQLUtility.connectClausesWithAnds(new String[]{clause1, clause2});
        // The default sort is formId, lineNo, recKey with an empty direction array, used only when
        // getOrderItems() is empty.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, connectedClause) + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{PROPERTY_FORM_ID, PROPERTY_LINE_NO, PROPERTY_REC_KEY}, new boolean[]{})
                : SQLUtility.toOrderBy(super.getOrderItems()));

        // The array is a separate copy, so the clear() below does not empty it.
        super.preparedStatementParameters = feedBackParameters.toArray();

        super.local = Master.isLocalQuery();

        feedBackParameters.clear();
    }

    /**
     * Setups the DBT when operating on the detail block.
     */
    private void setupForDetail() {
        // Defaulting to NEVER_TRUE means a detail query missing any of the three key criteria
        // returns no rows.
        CriteriaItem criterionFormId = CriteriaItem.NEVER_TRUE;
        CriteriaItem criterionColumnName = CriteriaItem.NEVER_TRUE;
        CriteriaItem criterionLineId = CriteriaItem.NEVER_TRUE;

        // Only the three named fields are picked up; for a repeated field name, the last item seen
        // is kept.
        for (CriteriaItem item : super.getCriteriaItems()) {
            if (PROPERTY_FORM_ID.equals(item.getFieldName())) {
                criterionFormId = item;
            } else if (PROPERTY_COLUMN_NAME.equals(item.getFieldName())) {
                criterionColumnName = item;
            } else if (PROPERTY_LINE_ID.equals(item.getFieldName())) {
                String lineId = item.getValue() == null ? null : item.getValue().toString();
                // A null or zero-length lineId is matched with a literal NULL-or-empty test on
                // LINE_ID; only a non-empty value is bound as a parameter.
                if (lineId == null || lineId.length() == 0) {
                    criterionLineId = new CriteriaItem("(" + "LINE_ID IS NULL " + " OR LINE_ID = ''" + ")");
                } else {
                    criterionLineId = item;
                }
            }
        }
        List<Object> feedBackParameters = new ArrayList<>();
        // The criteria are ANDed as formId, columnName, lineId, with parameters gathered in that
        // order, and the default sort is lineNo then recKey.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[]{criterionFormId, criterionColumnName, criterionLineId}, feedBackParameters) + (((super.getOrderItems().length == 0)
                ? SQLUtility.toOrderBy(new String[]{PROPERTY_LINE_NO, PROPERTY_REC_KEY}, new boolean[]{})
                : SQLUtility.toOrderBy(super.getOrderItems())));

        super.preparedStatementParameters = feedBackParameters.toArray();

        super.local = Master.isLocalQuery();

        feedBackParameters.clear();
    }

}
