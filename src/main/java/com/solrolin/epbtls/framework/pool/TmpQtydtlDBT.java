/*
 * Prepares the pool's query for TMP_QTYDTL. setup keeps only the inherited criteria whose field
 * names are properties of TmpQtydtl and joins them with AND into a where clause, collecting the
 * bound values as it goes. It then stores the SQL, the parameters and the local flag in the
 * superclass fields.
 */
package com.solrolin.epbtls.framework.pool;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads the quantity details of the lines the source block shows. The pool gets the source
 * block's criteria; those on fields TMP_QTYDTL has (e.g. masRecKey) narrow the query.
 */
public class TmpQtydtlDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(TmpQtydtlDBT.class);

    public void setup() {
        final List<Object> parameters = new ArrayList<Object>();
        final List<CriteriaItem> applicableCriteriaItems = new ArrayList<CriteriaItem>();
        // For example, criteria on masRecKey and docDate keep only masRecKey, since docDate is not
        // a property of TmpQtydtl.
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (hasProperty(criteriaItem.getFieldName())) {
                applicableCriteriaItems.add(criteriaItem);
            }
        }
        // toClauseWithAnds fills parameters while building the clause, so the list must be
        // converted to an array only after this call.
        final String whereClause = SQLUtility.toClauseWithAnds(applicableCriteriaItems.toArray(new CriteriaItem[0]), parameters);
        super.preparedStatementSQL = SQLUtility.toSQL(TmpQtydtl.class, null, whereClause);
        super.preparedStatementParameters = parameters.toArray();
        super.local = true;
        // toArray has already copied the values into a new array, so clearing the lists does not
        // touch the stored parameters.
        parameters.clear();
        applicableCriteriaItems.clear();
    }

    /**
     * The match is exact and case-sensitive against names PropertyUtils derives from the getters
     * and setters, and it is looked up again for each criterion.
     */
    private static boolean hasProperty(final String fieldName) {
        for (PropertyDescriptor propertyDescriptor : PropertyUtils.getPropertyDescriptors(TmpQtydtl.class)) {
            if (propertyDescriptor.getName().equals(fieldName)) {
                return true;
            }
        }
        return false;
    }

    public TmpQtydtlDBT(Block targetBlock) {
        super(targetBlock);
    }
}
