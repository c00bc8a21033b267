/*
 * Prepares a query over the current user's bookmarks after first copying those bookmarks from the
 * server. setup pulls the EPB_BOOKMARK rows for the user id through a remote call and merges or
 * persists them locally. It then builds a user id clause, ANDed with the block's criteria items,
 * and sets local to true before filling the inherited statement fields.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.EpbBookmark;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.ArrayList;
import java.util.List;

public class EpbBookmarkDBT extends DatabaseBufferingThread {

    public void setup() {
        ApplicationHome applicationHome = super.findApplicationHome();
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        // With no application home there is no user id, so neither the pull nor the query setup
        // takes place.
        if (applicationHome == null) {
            return;
        }
        String userId = applicationHome.getUserId();
        List<CriteriaItem> mandatoryCriteriaList = new ArrayList<CriteriaItem>();
        CriteriaItem vItem = new CriteriaItem(PROPERTY_USER_ID, String.class);
        vItem.setKeyWord("=");
        vItem.setValue(userId);
        mandatoryCriteriaList.add(vItem);
        // pull the user's bookmarks from the server and store them locally
        List<Object> tmpEntityList = EPBRemoteFunctionCall.pullEntities(
                "SELECT * FROM EPB_BOOKMARK WHERE USER_ID = ?", new Object[] { userId }, EpbBookmark.class);
        // A null or empty pull skips the merge, but the query is still built.
        if (tmpEntityList != null && !tmpEntityList.isEmpty()) {
            // The merge utility gets its own list rather than the one the remote call returned.
            List<Object> localEntityList = new ArrayList<Object>();
            localEntityList.addAll(tmpEntityList);
            EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(localEntityList);
        }
        List<Object> feedBackParameters = new ArrayList<Object>();
        String mandatoryCriteria = SQLUtility.toClauseWithAnds(mandatoryCriteriaList.toArray(new CriteriaItem[0]), feedBackParameters);
        mandatoryCriteriaList.clear();
        mandatoryCriteria = SQLUtility.connectClausesWithAnds(new String[] { mandatoryCriteria });
        String nonMandatoryCriteria;
        // When genericMode is true the block's criteria are ORed; when it is false or null, they
        // are ANDed.
        if (genericMode != null && genericMode) {
            nonMandatoryCriteria = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            nonMandatoryCriteria = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }
        String whereClause = SQLUtility.connectClausesWithAnds(new String[] { mandatoryCriteria, nonMandatoryCriteria });
        super.local = true;
        // The default order is recKey alone, with an empty direction array.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getTemplateClass(), null, whereClause)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] { PROPERTY_REC_KEY }, new boolean[] {}) :
                            SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_USER_ID = "userId";

    /**
     * Creates a new instance of EpbBookmarkDBT
     * @param coupledBlock The block coupled to this data buffering thread.
     */
    public EpbBookmarkDBT(Block coupledBlock) {
        super(coupledBlock);
    }
}
