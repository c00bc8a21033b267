/*
 * Builds the prepared SQL and parameters the superclass uses to list PosRegMas registers. When
 * DOCORGCONT is "N", a mandatory clause limits rows to shops of the current organisation, plus
 * rows with no shop. The user's criteria are joined with AND or OR depending on genericMode, then
 * ANDed with the mandatory clause. Rows are ordered by posNo unless the user supplies ordering.
 */
package com.solrolin.app.pospos;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosRegMas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosRegMasDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(PosRegMasDBT.class);
    private static final String PROPERTY_ORG_ID = "orgId";

    public PosRegMasDBT(Block newContextBlock) {
        super(newContextBlock);
    }

    public void setup() {
        ApplicationHome applicationHome = super.findApplicationHome();
        // whether if searching criterion should be joined with OR or AND
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> parameters = new ArrayList<Object>();
        String mandatoryClause;
        String templateClause;
        String docorgal;
        // orgId is null only when no application home is found, and that case takes the NEVER_TRUE
        // branch below.
        String orgId = applicationHome == null ? null : applicationHome.getOrgId();

        // restrict to shops in the current organisation unless cross-org documents are allowed
        if (applicationHome != null) {
            List<CriteriaItem> stkIdCriteriaItemList = new ArrayList<CriteriaItem>();
            docorgal = BusinessUtility.getSetting("DOCORGCONT");
            // The criterion matches registers whose shop belongs to the organisation, and also
            // registers with a null or empty SHOP_ID. Its single placeholder is bound to orgId.
            if ("N".equals(docorgal)) {
                final CriteriaItem stkIdCriteriaItem = new CriteriaItem("SHOP_ID IN (SELECT B.SHOP_ID FROM POS_SHOP_MAS B WHERE B.ORG_ID =?) OR SHOP_ID IS NULL OR SHOP_ID = '' ");
                stkIdCriteriaItem.addValue(orgId);
                stkIdCriteriaItemList.add(stkIdCriteriaItem);
            }
            CriteriaItem[] stkIdCriteriaItemArray = stkIdCriteriaItemList.toArray(new CriteriaItem[0]);
            mandatoryClause = SQLUtility.toClauseWithAnds(stkIdCriteriaItemArray, parameters);
            stkIdCriteriaItemList.clear();
            Arrays.fill(stkIdCriteriaItemArray, null);
        } else {
            // Without an application home, CriteriaItem.NEVER_TRUE becomes the only mandatory
            // criterion.
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        }
        // generating templateClause
        if (genericMode == null || !genericMode.booleanValue()) {
            templateClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        } else {
            templateClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        }
        // The parameters list holds the mandatory value first and the template values after it,
        // matching the clause order here.
        String whereClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, templateClause});
        // The query always targets PosRegMas directly, not the effective template class as
        // PosRegIoDBT does.
        super.preparedStatementSQL = SQLUtility.toSQL(PosRegMas.class, null, whereClause)
                + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{"posNo"})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }
}
