/*
 * Builds the prepared SQL and bind values that load FormMeta rows from the user's criteria. setup
 * finds the application home and generic mode and adds a never-matching clause when there is no
 * home. It joins the criteria by OR in generic mode or by AND otherwise, then appends the user's
 * order or a formId sort.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.FormMeta;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads the forms of the user's criteria, by formId unless the user set an order.
 */
public class FormMetaDBT extends DatabaseBufferingThread {
    private static final Log LOG = LogFactory.getLog(FormMetaDBT.class);

    private static final String PROPERTY_FORM_ID = "formId";

    public FormMetaDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        ApplicationHome applicationHome = super.findApplicationHome();
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> parameters = new ArrayList<Object>();
        // Without an application home nothing may be loaded, so the clause can never match.
        String mandatoryClause = applicationHome != null ? null
                : SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        // A null genericMode counts as false. Building the mandatory clause first puts its values
        // at the front of parameters, in the same order as the clauses are joined.
        String preloadedClause = genericMode != null && genericMode
                ? SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters)
                : SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        super.preparedStatementSQL = SQLUtility.toSQL(FormMeta.class, null, SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause}))
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_FORM_ID}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray gives a new array, so clearing parameters afterwards does not change the bound
        // values.
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }
}
