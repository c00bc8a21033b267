/*
 * Builds the prepared query behind the staging view. Criteria supplied by a PKLIMP value context,
 * when present, are ANDed with the user's own criteria. The user's items are ORed in generic mode
 * and ANDed otherwise, and all bound values are collected in one list in the order their clauses
 * are built.
 */
package com.solrolin.app.pklimp;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.TmpPkl;

import java.util.ArrayList;
import java.util.List;

/**
 * 裝箱單匯入暫存的資料庫呼叫類別：只列出登入使用者匯入的列。
 */
public class TmpPklDBT extends DatabaseBufferingThread {

    private static final String PROPERTIES_REC_KEY = "recKey";

    public TmpPklDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        // A null value is treated like false.
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        final List<Object> feedBackParameters = new ArrayList<Object>();
        final List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
        // the mandatory values are bound first, so this clause is built before the user's one
        final String mandatoryClause = mandatoryCriteriaItems == null || mandatoryCriteriaItems.isEmpty() ? null
                : SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
        final String preloadedClause = genericMode != null && genericMode ? SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters) : SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        final String whereClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        super.local = false;
        // With no order chosen by the user, rows are ordered by recKey alone.
        super.preparedStatementSQL = SQLUtility.toSQL(TmpPkl.class, null, whereClause) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTIES_REC_KEY}, new boolean[]{false}) : SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray copies the values, so clearing the list afterwards does not empty the statement
        // parameters.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    /**
     * Null when no PKLIMP is among the value contexts.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems() {
        // The first PKLIMP context found supplies the items, and any later one is ignored.
        for (ValueContext vc : super.getValueContexts()) {
            if (vc instanceof PKLIMP) {
                return ((PKLIMP) vc).getMandatoryCriteriaItems();
            }
        }
        return null;
    }
}
