package com.bririren.persistence.lov;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.LOVBean;
import com.bririren.framework.LOVContext;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the LOV loaders. A subclass sets, in initialize(), the mandatory clause with its '?'
 * values in parameters and the selecting field names; the user's criteria are joined to it with
 * OR, or with AND in an advanced search.
 */
public abstract class LOVDatabaseBufferingThread extends DatabaseBufferingThread {

    /**
     * clause every row must meet; "" for none.
     */
    String mandatoryClause = "";

    /**
     * values of the '?' marks of mandatoryClause, in order.
     */
    final List<Object> parameters = new ArrayList<>();

    /**
     * selected fields; the first one orders the rows when the user chose no order.
     */
    String[] selectingFieldNames;

    public LOVDatabaseBufferingThread(Block block) {
        super(block);
    }

    abstract void initialize();

    @Override
    public void setup() {
        parameters.clear();
        initialize();
        List<Object> feedBackParameters = new ArrayList<>(parameters);
        Boolean advancedSearch = (Boolean) findValueIn(LOVContext.VALUE_ID_ADVANCED_SEARCH, LOVContext.CONTEXT_NAME_LOV_CONTEXT, false);
        String criteriaClause = advancedSearch != null && advancedSearch
                ? SQLUtility.toClauseWithAnds(getCriteriaItems(), feedBackParameters)
                : SQLUtility.toClauseWithOrs(getCriteriaItems(), feedBackParameters);
        String clause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, criteriaClause});
        local = false;
        preparedStatementSQL = SQLUtility.toSQL(getTemplateClass(), selectingFieldNames, clause)
                + (getOrderItems().length != 0 ? SQLUtility.toOrderBy(getOrderItems())
                : selectingFieldNames == null || selectingFieldNames.length == 0 ? ""
                : SQLUtility.toOrderBy(new String[]{selectingFieldNames[0]}, new boolean[]{true}));
        preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
        parameters.clear();
    }

    /**
     * The mandatory clause of the LOV under the value contexts, as a clause item carrying its
     * values; null when the LOV's loader is no LOVDatabaseBufferingThread or has no clause.
     */
    public static CriteriaItem toMandatoryCriteriaItem(LOVBean lovBean, ValueContext[] valueContexts) throws Exception {
        if (!LOVDatabaseBufferingThread.class.isAssignableFrom(lovBean.getBufferingThreadClass())) {
            return null;
        }
        Block block = new Block(lovBean.getTemplateClass(), lovBean.getBufferingThreadClass());
        for (ValueContext valueContext : valueContexts) {
            block.addValueContext(valueContext);
        }
        LOVDatabaseBufferingThread thread = (LOVDatabaseBufferingThread) lovBean.getBufferingThreadClass().getConstructor(Block.class).newInstance(block);
        thread.initialize();
        if (thread.mandatoryClause == null || thread.mandatoryClause.trim().isEmpty()) {
            return null;
        }
        CriteriaItem criteriaItem = new CriteriaItem("(" + thread.mandatoryClause + ")");
        for (Object parameter : thread.parameters) {
            criteriaItem.addValue(parameter);
        }
        return criteriaItem;
    }

    /**
     * Names of the block's value contexts, the last added first.
     */
    String[] getReversedValueContextNames() {
        ValueContext[] valueContexts = getValueContexts();
        String[] names = new String[valueContexts.length];
        for (int i = 0; i < valueContexts.length; i++) {
            names[valueContexts.length - 1 - i] = valueContexts[i].getConextName();
        }
        return names;
    }
}
