/*
 * Produces the prepared SELECT text and its parameter array for a block, choosing in setup between
 * a sub-block filter and a top-block filter. The choice is fixed in the constructor by whether the
 * block has a parent. setup fills the inherited preparedStatementSQL, preparedStatementParameters
 * and local fields. A single values list is passed to every SQLUtility call, so parameters land in
 * the same order as the clauses are concatenated.
 */
package com.bririren.persistence;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * The loader of a block built without one: a top block reads its bean's table by its criteria
 * (joined with OR in a generic search) and the home org, a sub-block the rows whose masRecKey (or
 * mainRecKey) is the recKey of its parent's row.
 */
public class DefaultDatabaseBufferingThread extends DatabaseBufferingThread {

    private static final String REC_KEY = "recKey";
    private static final String ORG_ID = "orgId";
    private static final String[] HEAD_KEY_NAMES = {"masRecKey", "mainRecKey"};

    /**
     * Read once in the constructor; setup uses it to pick the query shape.
     */
    private final boolean subBlock;

    public DefaultDatabaseBufferingThread(Block coupledBlock) {
        super(coupledBlock);
        subBlock = coupledBlock.getParentBlock() != null;
    }

    @Override
    public void setup() {
        List<Object> values = new ArrayList<Object>();
        String clause;
        if (subBlock) {
            // Stays NEVER_TRUE when no recKey criterion is present or the bean has neither head
            // key property.
            CriteriaItem headKeyItem = CriteriaItem.NEVER_TRUE;
            // masRecKey wins when the bean has it; otherwise mainRecKey is chosen, and the
            // isProperty test in the loop still checks that it exists.
            String headKeyName = isProperty(HEAD_KEY_NAMES[0]) ? HEAD_KEY_NAMES[0] : HEAD_KEY_NAMES[1];
            // The parent's key arrives as a recKey criterion and is copied onto the head key name
            // with the same type and value; if several recKey items exist, the last one wins.
            for (CriteriaItem criteriaItem : getCriteriaItems()) {
                if (REC_KEY.equals(criteriaItem.getFieldName()) && isProperty(headKeyName)) {
                    headKeyItem = new CriteriaItem(headKeyName, criteriaItem.getType());
                    headKeyItem.setValue(criteriaItem.getValue());
                }
            }
            clause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{headKeyItem}, values);
        } else {
            // Stays null when the bean has no orgId; toClause returns null for a null item, so the
            // org clause is then "".
            CriteriaItem orgItem = null;
            if (isProperty(ORG_ID)) {
                ApplicationHome applicationHome = findApplicationHome();
                orgItem = new CriteriaItem(ORG_ID, String.class);
                orgItem.setValue(applicationHome == null ? null : applicationHome.getOrgId());
            }
            // Built before the criteria clause so the org value goes into values first, matching
            // the org clause's first place in connectClausesWithAnds.
            String orgClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{orgItem}, values);
            // In generic mode, read from the master context, criteria are joined with OR;
            // connectClausesWithAnds brackets that group, so the org filter still applies to the
            // whole OR.
            String criteriaClause = Boolean.TRUE.equals(findValueIn(Master.VALUE_ID_GENERIC_MODE, Master.CONTEXT_NAME_MASTER, false))
                    ? SQLUtility.toClauseWithOrs(getCriteriaItems(), values) : SQLUtility.toClauseWithAnds(getCriteriaItems(), values);
            clause = SQLUtility.connectClausesWithAnds(new String[]{orgClause, criteriaClause});
        }
        // Explicit order items come first; otherwise recKey ordering when the bean has that
        // property, else no ORDER BY. E.g. no order items and a recKey property append " ORDER BY
        // REC_KEY ASC".
        preparedStatementSQL = SQLUtility.toSQL(getTemplateClass(), null, clause) + (getOrderItems().length != 0
                ? SQLUtility.toOrderBy(getOrderItems()) : isProperty(REC_KEY) ? SQLUtility.toOrderBy(new String[]{REC_KEY}) : "");
        preparedStatementParameters = values.toArray();
        local = Master.isLocalQuery();
    }

    /**
     * Scans the template class's property descriptors on every call; true for any property of
     * exactly that name, whatever its accessors.
     */
    private boolean isProperty(String name) {
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(getTemplateClass())) {
            if (descriptor.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
