/*
 * Loads EpAttach rows for a master record, with the scope set by the ATTACHCROSSDOC setting. Y
 * widens the search to every document that shares a trace origin with the record, and N limits it
 * to the record itself. Any other setting value, or a missing recKey criterion, keeps NEVER_TRUE,
 * so nothing is expected to match. Rows sort by attachment name unless the block gives its own
 * order items.
 */
package com.solrolin.app.rebate;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpAttach;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EpAttachDBT extends DatabaseBufferingThread {
    private static final Log LOG = LogFactory.getLog(EpAttachDBT.class);
    private static final String REC_KEY = "recKey";
    private static final String NAME = "name";
    
    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        // The setting is read once, before the loop, so every criterion is checked against the
        // same value.
        String attachcrossdocSetting = BusinessUtility.getSetting("ATTACHCROSSDOC");
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName()) && ("Y".equals(attachcrossdocSetting))) {
                // attachments of every document traced back to the same origin
                masRecKeyCriteriaItem = new CriteriaItem("SRC_REC_KEY IN (SELECT MAS_REC_KEY FROM EP_TRACE WHERE ORI_REC_KEY IN (SELECT ORI_REC_KEY FROM EP_TRACE WHERE MAS_REC_KEY = ?))");
                // The nested clause holds a single placeholder, so exactly one parameter, the
                // master key, is bound.
                masRecKeyCriteriaItem.addValue(criteriaItem.getValue());
                break;
            } else if(REC_KEY.equals(criteriaItem.getFieldName()) && ("N".equals(attachcrossdocSetting))) {
                masRecKeyCriteriaItem = new CriteriaItem("SRC_REC_KEY = ?");
                masRecKeyCriteriaItem.addValue(criteriaItem.getValue());
                break;
            }
        }
        local = false;
        // The default order is by name here, not by recKey as in the other loaders.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(EpAttach.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters)
                +  (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{NAME}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
    
    public EpAttachDBT(Block block) {
        super(block);
    }
}
