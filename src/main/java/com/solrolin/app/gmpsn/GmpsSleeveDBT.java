/*
 * Builds the query that loads the GmpsSleeve rows of one master record. The block's recKey
 * criterion is turned into an equality test on masRecKey. Rows come back in the block's order, or
 * by lineNo then recKey when the block gives no order. setup stores the SQL text and its bound
 * values in inherited fields.
 */
package com.solrolin.app.gmpsn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.GmpsSleeve;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GmpsSleeveDBT extends DatabaseBufferingThread {

    public GmpsSleeveDBT(Block block) {
        super(block);
    }

       
    @Override
    public void setup() {

        List<Object> parameters = new ArrayList<Object>();

        //*****************************************************************************************************************
        //Check Input Criteria
        //*****************************************************************************************************************
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;

        CriteriaItem[] criteriaItems = super.getCriteriaItems();
        // The break stops at the first recKey criterion, so any later one is ignored.
        for(CriteriaItem inputCriteriaItem:criteriaItems){
            if (REC_KEY.equals(inputCriteriaItem.getFieldName())){
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
                masRecKeyCriteriaItem.setKeyWord("=");
                // The value is cast to BigDecimal for the sign check, so it must be of that type.
                // A null or negative key returns early, before local, the SQL or the parameters
                // are set.
                masRecKeyCriteriaItem.setValue(inputCriteriaItem.getValue());
                
                 //Return If CriteriaValue is null or negtive value
                if (inputCriteriaItem.getValue()==null || ((BigDecimal)inputCriteriaItem.getValue()).compareTo(BigDecimal.ZERO) <0) {return;}
                break;
            }
        }
        
        //*****************************************************************************************************************
        //Setup SQL
        //*****************************************************************************************************************
        super.local = false;  //online
             // The default order puts rows by lineNo, and rows with the same line number are then
             // ordered by recKey. parameters collects the values bound to the WHERE text.
             super.preparedStatementSQL =
                SQLUtility.toSQLWithAnds(
                GmpsSleeve.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, parameters) 

                +  

                ((super.getOrderItems().length == 0) ? SQLUtility.toOrderBy(
                new String[]{LINE_NO,REC_KEY}, new boolean[]{})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        
        super.preparedStatementParameters = parameters.toArray();
        // The stored array is a separate copy made by toArray, so clearing the list does not
        // change it.
        parameters.clear();
     }  
    private static final Log LOG = LogFactory.getLog(GmpsSleeveDBT.class);
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";  
    
}
