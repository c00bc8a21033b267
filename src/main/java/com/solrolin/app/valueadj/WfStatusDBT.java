/*
 * Builds the query for a buffering database thread that reads WfStatus rows. It takes the first
 * criteria item on field recKey, rewrites it as a SRC_REC_KEY filter, and orders by the block's
 * order items, or by recKey when there are none.
 */
package com.solrolin.app.valueadj;

import com.bririren.beans.WfStatus;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class WfStatusDBT
    extends DatabaseBufferingThread
{
    private final static String REC_KEY = "recKey";

    public WfStatusDBT(Block block)
    {
        super(block);
    }

    public void setup()
    {
        List feedBackParameters = new ArrayList();
        // Stays the filter when no criteria item names recKey.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;

        for (CriteriaItem criteriaItem : super.getCriteriaItems())
        {
            if (REC_KEY.equals(criteriaItem.getFieldName()))
            {
                masRecKeyCriteriaItem = new CriteriaItem("SRC_REC_KEY = ?");
                masRecKeyCriteriaItem.addValue(criteriaItem.getValue());

                // Only the first recKey item counts; later ones are ignored.
                break;
            }
        }

        super.local = false;
        // The list passed in collects the values bound to the SQL's placeholders.
        super.preparedStatementSQL =
            SQLUtility.toSQLWithAnds(WfStatus.class,
                                     null,
                                     new CriteriaItem[] {masRecKeyCriteriaItem},
                                     feedBackParameters) +
            (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] {REC_KEY}, new boolean[0]) :
             SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();

        // Clearing is safe here because toArray already returned a separate array.
        feedBackParameters.clear();
    }
}
