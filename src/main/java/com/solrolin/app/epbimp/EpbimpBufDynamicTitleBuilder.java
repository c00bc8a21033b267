/*
 * Supplies column headings for the generic colValue1 to colValue70 fields of the buffer grid. It
 * first maps each field to its own name. It then looks for an impId in the view's current criteria
 * and, if one is found, loads that import setup's active columns from EPBIMPSETUP_COL. Those
 * column names replace the defaults in sequence order.
 */
package com.solrolin.app.epbimp;

import com.bririren.framework.CriteriaItem;
import com.bririren.framework.DynamicTitleBuilder;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpbimpsetupCol;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 匯入暫存的動態標題產生器。
 */
public class EpbimpBufDynamicTitleBuilder implements DynamicTitleBuilder {

    private static final Log LOG = LogFactory.getLog(EpbimpBufDynamicTitleBuilder.class);
    private final View clientEnquiryView;

    public EpbimpBufDynamicTitleBuilder(View clientEnquiryView) {
        this.clientEnquiryView = clientEnquiryView;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public Map<String, String> buildTitles(Set<CriteriaItem> criteriaItems) {
        final Map<String, String> ret = new HashMap<String, String>();
        try {
            String sql = null;
            String impId = null;

            //預設標題為欄位名稱
            for (int i = 1; i <= 70; i++) {
                ret.put("colValue" + i, "colValue" + i);
            }
            if (clientEnquiryView == null) {
                return ret;
            }
            final Set<CriteriaItem> preloadedCriteriaItems = EnquiryViewBuilder.getCurrentCriteriaItems(clientEnquiryView);
            // If several criteria name impId, the last one visited wins.
            for (CriteriaItem ci : preloadedCriteriaItems) {
                if ("impId".equals(ci.getFieldName())) {
                    impId = (String) ci.getValue();
                }
            }
            if (impId == null || impId.length() == 0) {
                LOG.info("impId is empty");
                return ret;
            }
            LOG.info("impId is " + impId);
            // Only columns with status 'A' are read, ordered by COL_SEQ_NO so that headings line
            // up with colValue positions.
            sql = "SELECT * FROM EPBIMPSETUP_COL WHERE IMP_ID = ? AND COL_STATUS_FLG = 'A' ORDER BY COL_SEQ_NO ASC";
            List<Object> resultList = LocalPersistence.getResultList(EpbimpsetupCol.class, sql, new Object[]{
                        impId
                    });
            if (resultList != null && !resultList.isEmpty()) {
                EpbimpsetupCol epbimpsetupCol;
                int i = 0;
                // The position counter starts at 1. Example: three active columns fill colValue1
                // to colValue3, and colValue4 to colValue70 keep their defaults; more than 70 rows
                // would add keys past colValue70.
                for (Object epbimpsetupColObject : resultList) {
                    i++;
                    epbimpsetupCol = (EpbimpsetupCol) epbimpsetupColObject;
                    String title = epbimpsetupCol.getColName();
                    ret.put("colValue" + i, title);
                }
                resultList.clear();
            } else {
                //resultList是null
                return ret;
            }
            return ret;
        } catch (Throwable ex) {
            Logger.getLogger(EpbimpBufDynamicTitleBuilder.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            return ret;
        }
    }
}
