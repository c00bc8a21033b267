/*
 * Builds the prepared SQL, its parameters and the local flag that the superclass uses to load
 * PosRegIo rows. setup chooses a mode from the class of the searching block. When PosRegIo itself
 * is searched, the query joins an organisation filter with the user's criteria. Otherwise the rows
 * are loaded as details of a register and are filtered only by its posNo. Either way, the result
 * is left in preparedStatementSQL, preparedStatementParameters and local.
 */
package com.solrolin.app.pospos;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosRegIo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosRegIoDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(PosRegIoDBT.class);
    private static final String PROPERTY_POS_NO = "posNo";
    private static final String PROPERTY_IOMODEL_ID = "iomodelId";
    private static final String PROPERTY_REC_KEY = "recKey";

    public PosRegIoDBT(Block newContextBlock) {
        super(newContextBlock);
    }

    public void setup() {
        // getting both master and detail queries
        Block searchingBlock = (Block) super.findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        // Any searching block other than PosRegIo, such as the PosRegMas master, leads to detail
        // loading.
        if (searchingBlock.getTemplateClass() == PosRegIo.class) {
            setupForMaster();
        } else {
            setupForDetail();
        }

    }

    /**
     * A single parameters list collects the values for both clauses, so the organisation id is
     * added before the template values. This matches their order in the final WHERE clause.
     */
    private void setupForMaster() {
        ApplicationHome applicationHome = super.findApplicationHome();
        // whether if searching criterion should be joined with OR or AND
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> parameters = new ArrayList<Object>();
        String mandatoryClause;
        String templateClause;
        String docorgal;
        String orgId = applicationHome == null ? null : applicationHome.getOrgId();

        // restrict to registers of shops in the current organisation unless cross-org documents are allowed
        if (applicationHome != null) {
            List<CriteriaItem> stkIdCriteriaItemList = new ArrayList<CriteriaItem>();
            docorgal = BusinessUtility.getSetting("DOCORGCONT");
            // Only "N" adds the filter. It keeps I/O rows whose register's shop belongs to the
            // current organisation, or whose register has a null or empty SHOP_ID.
            if ("N".equals(docorgal)) {
                final CriteriaItem stkIdCriteriaItem = new CriteriaItem("POS_NO IN (SELECT POS_NO FROM POS_REG_MAS WHERE SHOP_ID IN (SELECT B.SHOP_ID FROM POS_SHOP_MAS B WHERE B.ORG_ID =?)"
                        + " OR SHOP_ID IS NULL OR SHOP_ID = '' )");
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

        // The mandatory clause is always ANDed with the template clause, so OR mode widens only
        // the user's criteria, not the organisation filter.
        String whereClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, templateClause});
        // Without user ordering, rows are sorted by posNo and then recKey.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, whereClause)
                + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{PROPERTY_POS_NO, PROPERTY_REC_KEY})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }

    /**
     * Only the first posNo criterion is used as the master key, and all other criteria and the
     * organisation filter are ignored. If no posNo criterion is present, the query falls back to
     * NEVER_TRUE.
     */
    private void setupForDetail() {
        CriteriaItem masterKey = CriteriaItem.NEVER_TRUE;
        // translate from super criteria item to search
        for (CriteriaItem ci : super.getCriteriaItems()) {
            if (PROPERTY_POS_NO.equals(ci.getFieldName())) {
                masterKey = ci;
                break;
            }
        }

        List<Object> feedBackParameters = new ArrayList<Object>();
        // Without user ordering, detail rows are sorted by posNo and then iomodelId.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[]{masterKey}, feedBackParameters)
                + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{PROPERTY_POS_NO, PROPERTY_IOMODEL_ID})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = Master.isLocalQuery();
        feedBackParameters.clear();
    }
}
