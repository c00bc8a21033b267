/*
 * Builds the prepared SQL and parameters that load FormFieldMetaConstant rows. setup checks which
 * block the master is searching. When the constants block itself is searched, setupForMaster turns
 * the user's criteria into a filter. Otherwise the rows load as details of a field-meta row, and
 * setupForDetail keeps only the formId, columnName and lineId criteria. Both paths write the
 * inherited preparedStatementSQL, preparedStatementParameters and local fields.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.FormFieldMetaConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FormFieldMetaConstantDBT extends DatabaseBufferingThread {
    private static final Log LOG = LogFactory.getLog(FormFieldMetaConstantDBT.class);
    
    private static final String PROPERTY_FORM_ID = "formId";
    private static final String PROPERTY_COLUMN_NAME = "columnName";
    private static final String PROPERTY_LINE_ID = "lineId";
    private static final String PROPERTY_LINE_NO = "lineNo";
    private static final String PROPERTY_REC_KEY = "recKey";
    
    public FormFieldMetaConstantDBT(Block block) {
        super(block);
    }
    
    @Override
    public void setup() {
        Block searchingBlock;
        
        searchingBlock = (Block) super.findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        
        // The comparison is by class identity. Any other searched block, such as field metadata,
        // selects the detail query.
        if (searchingBlock.getTemplateClass() == FormFieldMetaConstant.class) {
            setupForMaster();
        } else {
            setupForDetail();
        }
    }
    
    private void setupForMaster() {
        ApplicationHome applicationHome;
        Boolean genericMode;
        List<Object> parameters;
        String mandatoryClause;
        String preloadedClause;
        String combinedClause;
        
        // With no application home, the mandatory clause becomes CriteriaItem.NEVER_TRUE. With a
        // home present, the mandatory criteria list is empty, so that clause is built from a
        // zero-length array.
        applicationHome = super.findApplicationHome();
        genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        
        parameters = new ArrayList<Object>();
        if (applicationHome != null) {
            List<CriteriaItem> criteriaItems;
            criteriaItems = new ArrayList<CriteriaItem>();
            CriteriaItem[] criteriaItemsArray = criteriaItems.toArray(new CriteriaItem[0]);
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaItemsArray, parameters);
            criteriaItems.clear();
            Arrays.fill(criteriaItemsArray, null);
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        }
        // A true genericMode joins the user criteria with OR; a null or false value joins them
        // with AND. Both clauses append to one parameters list, mandatory first, matching the
        // order they are joined on the next statement.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        
        combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        
        // With no order items, rows sort by formId, then lineNo, then recKey, and the empty
        // boolean array passes no direction flags.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, combinedClause)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_FORM_ID, PROPERTY_LINE_NO, PROPERTY_REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy((super.getOrderItems())));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        
        // Clearing is harmless here because toArray already copied the parameters into a new
        // array.
        parameters.clear();
    }
    
    /**
     * Each key starts as CriteriaItem.NEVER_TRUE, which stays in the query for any key whose
     * criterion does not arrive. Criteria on other fields are ignored, and a repeated field name
     * keeps the last match.
     */
    private void setupForDetail() {
        CriteriaItem formIdCriteriaItem;
        CriteriaItem columnNameCriteriaItem;
        CriteriaItem lineIdCriteriaItem;
        
        formIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        columnNameCriteriaItem = CriteriaItem.NEVER_TRUE;
        lineIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (PROPERTY_FORM_ID.equals(criteriaItem.getFieldName())) {
                formIdCriteriaItem = criteriaItem;
            } else if (PROPERTY_COLUMN_NAME.equals(criteriaItem.getFieldName())) {
                columnNameCriteriaItem = criteriaItem;
            } else if (PROPERTY_LINE_ID.equals(criteriaItem.getFieldName())) {
                // For example, a lineId of null or "" becomes a raw condition matching a null or
                // empty LINE_ID, while a value such as "L1" keeps the incoming criterion
                // unchanged.
                String lineId = (criteriaItem.getValue() == null) ? null : criteriaItem.getValue().toString();
                if ((lineId == null) || (lineId.length() == 0)) {
                    // a blank line id matches rows whose LINE_ID is null or empty
                    lineIdCriteriaItem = new CriteriaItem("(LINE_ID IS NULL  OR LINE_ID = '')");
                } else {
                    lineIdCriteriaItem = criteriaItem;
                }

            }
        }
        
        List<Object> feedBackParameters = new ArrayList<Object>();
        // The detail query sorts by lineNo, then recKey, when no order items are given. formId is
        // not needed in the sort because it is already fixed by the filter.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[]{formIdCriteriaItem, columnNameCriteriaItem, lineIdCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_LINE_NO, PROPERTY_REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy((super.getOrderItems())));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = Master.isLocalQuery();
        
        feedBackParameters.clear();
    }

}
