/*
 * Builds the SELECT for template master rows from three parts: an organisation criterion, an
 * optional restriction to the user's permitted locations, and the user's search criteria, all
 * ANDed together. It sets the inherited preparedStatementSQL, preparedStatementParameters and
 * local fields for the buffering thread.
 */
package com.solrolin.app.stkeasy;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosTmpMas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosTmpMasDBT extends DatabaseBufferingThread {
	public void setup(){
		ApplicationHome applicationHome = super.findApplicationHome();
		Boolean genericMode = (Boolean) findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
		
		List<Object> feedBackParameters = new ArrayList();
		String firstClause;
		if (applicationHome != null) {
			List<CriteriaItem> criteriaItems = new ArrayList<>();
			CriteriaItem criteriaItem;
			
			criteriaItem = new CriteriaItem(PROPERTY_ORG_ID, String.class);
            criteriaItem.setKeyWord("=");
            criteriaItem.setValue(applicationHome.getOrgId());
            criteriaItem.setIncludingNull(true);
            criteriaItems.add(criteriaItem);
			
            // The location restriction applies only to non-admin users, and only when the USERCONT
            // setting equals exactly "Y". Any other value, including null, leaves locations
            // unrestricted. The subquery's ? is bound to the user id.
            if (!BusinessUtility.isAdmin(applicationHome.getUserId()) && "Y".equals(BusinessUtility.getAppSetting(applicationHome, "USERCONT"))) {
            	criteriaItem = new CriteriaItem("LOC_ID IN (SELECT LOC_ID FROM EP_USER_LOC WHERE USER_ID = ?)");
            	criteriaItem.addValue(applicationHome.getUserId());
                criteriaItems.add(criteriaItem);
            }
            
			CriteriaItem[] ci = criteriaItems.toArray(new CriteriaItem[0]);
			
			// The org item and, when added, the location item are ANDed. Their values go into
			// feedBackParameters in list order, ahead of the search criteria values added below.
			firstClause = SQLUtility.toClauseWithAnds(ci, feedBackParameters);

			criteriaItems.clear();
			Arrays.fill(ci, null);
		} else {
			// Without an application home, NEVER_TRUE replaces both the organisation and location
			// criteria.
			firstClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, feedBackParameters);
		}

		String secondClause;
		// A true genericMode ORs the search criteria; a null or false one ANDs them. The access
		// clause is ANDed in either case.
		if(genericMode != null && genericMode.booleanValue() == true){
			secondClause = SQLUtility.toClauseWithOrs(getCriteriaItems(), feedBackParameters);
		}else{
			secondClause = SQLUtility.toClauseWithAnds(getCriteriaItems(), feedBackParameters);
		}
		
		String newClause = SQLUtility.connectClausesWithAnds(new String[]{firstClause, secondClause});
		// The entity class is fixed to PosTmpMas. With no order items, rows sort by tmpId.
		preparedStatementSQL = SQLUtility.toSQL(PosTmpMas.class, null, newClause) +
                (getOrderItems().length == 0 ?
                    SQLUtility.toOrderBy(new String[]{PROPERTY_TMP_ID}, new boolean[]{}) : SQLUtility.toOrderBy(getOrderItems()));
		
		preparedStatementParameters = feedBackParameters.toArray();
		local = Master.isLocalQuery();
		// The parameters were already copied by toArray, so clearing the list does not affect
		// them.
		feedBackParameters.clear();
	}
	
	public PosTmpMasDBT(Block block) {
		super(block);
	}
	
	private static final Log LOG = LogFactory.getLog(PosTmpMasDBT.class);

	private static final String PROPERTY_ORG_ID = "orgId";
	private static final String PROPERTY_TMP_ID = "tmpId";
}
