/*
 * Builds the SQL that loads import buffer rows for the enquiry. setup combines two WHERE parts
 * with AND: the mandatory org and user criteria taken from the EPBIMP value context, and the
 * user's own criteria. It collects the bind values in clause order, then stores the SQL, its
 * parameters and the sort order in the inherited fields.
 */
package com.solrolin.app.epbimp;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.EpbimpBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 匯入暫存的資料庫呼叫類別。
 */
public class EpbimpBufDBT extends DatabaseBufferingThread {

    private static final String PROPERTIES_REC_KEY = "recKey";

    /**
     * 建構。
     */
    public EpbimpBufDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        // Reads the enquiry's generic-search flag; a null result is treated the same as false on
        // the line building whereClause2.
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        final List<Object> feedBackParameters = new ArrayList<Object>();
        final List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
        final String whereClause1;//強制查詢條件
        if (mandatoryCriteriaItems != null && !mandatoryCriteriaItems.isEmpty()) {
            // Bind values are appended to feedBackParameters here first, then by whereClause2,
            // matching the clause order joined below. Clearing the list is harmless because EPBIMP
            // returns a new list on each call.
            whereClause1 = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            mandatoryCriteriaItems.clear();
        } else {
            // With no EPBIMP context, or an empty list, only the user criteria filter the rows.
            whereClause1 = null;
        }
        // In generic mode the user's criteria are joined with OR; the mandatory clause is still
        // joined with AND, so OR cannot widen results beyond the current org and user.
        final String whereClause2 = genericMode != null && genericMode ? SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters) : SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        final String whereClause = SQLUtility.connectClausesWithAnds(new String[]{
                    whereClause1,
                    whereClause2
                });
        super.local = false;
        // When the user chose no sort columns, rows are ordered by recKey.
        super.preparedStatementSQL = SQLUtility.toSQL(EpbimpBuf.class, null, whereClause) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTIES_REC_KEY}, new boolean[]{
                    true,
                    false
                }) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    /**
     * Returns the first EPBIMP among the value contexts (EPBIMP registers itself in its
     * constructor), or null if there is none.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems() {
        final ValueContext[] valueContexts = super.getValueContexts();
        for (ValueContext vc : valueContexts) {
            if (vc instanceof EPBIMP) {
                return ((EPBIMP) vc).getMandatoryCriteriaItems();
            }
        }
        return null;
    }
}
