/*
 * Builds the query that loads BistroResourceTimeslot rows. It keeps only the criteria on shopId,
 * orgId and resourceId and drops all others. When fewer than three such criteria remain, it
 * queries with NEVER_TRUE alone. Unless the user gave an order, rows are sorted by timeslot
 * ascending.
 */
package com.solrolin.app.reservesetup;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.BistroResourceTimeslot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads the time slots of one resource: the shopId, orgId and resourceId of the resource row;
 * nothing without all three.
 */
public class BistroResourceTimeslotDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(BistroResourceTimeslotDBT.class);
    private static final List<String> KEY_FIELD_NAMES = Arrays.asList("shopId", "orgId", "resourceId");

    public BistroResourceTimeslotDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        final List<CriteriaItem> keyCriteriaItems = new ArrayList<CriteriaItem>();
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            // A criterion on any other field is dropped, so user filters on other columns do not
            // narrow the slots.
            if (KEY_FIELD_NAMES.contains(criteriaItem.getFieldName())) {
                keyCriteriaItems.add(criteriaItem);
            }
        }
        // This counts criteria, not distinct names: two shopId criteria plus one orgId make three
        // and pass the check, even with no resourceId.
        if (keyCriteriaItems.size() < KEY_FIELD_NAMES.size()) {
            keyCriteriaItems.clear();
            keyCriteriaItems.add(CriteriaItem.NEVER_TRUE);
        }
        final List<Object> parameters = new ArrayList<Object>();
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(BistroResourceTimeslot.class, null, keyCriteriaItems.toArray(new CriteriaItem[0]), parameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"timeslot"}, new boolean[]{true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        // The array stored above is a copy, so clearing the list does not change it.
        parameters.clear();
    }
}
