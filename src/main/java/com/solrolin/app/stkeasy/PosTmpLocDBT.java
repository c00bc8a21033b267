/*
 * Builds the parameterised SELECT that loads location rows, in one of two shapes chosen by the
 * block being searched. When that block holds PosTmpLoc itself, rows are limited to templates
 * whose POS_TMP_MAS row has the current organisation or none, and that limit is ANDed with the
 * user's criteria. In any other case, only the tmpId criterion coming from the parent is kept.
 * Both paths finish by setting the inherited fields preparedStatementSQL,
 * preparedStatementParameters and local.
 */
package com.solrolin.app.stkeasy;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.PosTmpLoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosTmpLocDBT extends DatabaseBufferingThread {
	@Override
	public void setup(){
		// The looked-up value must be a Block, because it is dereferenced without a null check.
		Block searchingBlock = (Block) findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
		if(searchingBlock.getTemplateClass() == PosTmpLoc.class){
			setupForMaster();
		}else{
			setupForDetail();
		}
	}
	
	private void setupForMaster() {
		ApplicationHome applicationHome = super.findApplicationHome();
		Boolean genericMode = (Boolean) findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
		
		List<Object> feedBackParameters = new ArrayList();
		String firstClause;
		if (applicationHome != null) {
			List<CriteriaItem> criteriaItems = new ArrayList<>();
			CriteriaItem criteriaItem;

			// A raw SQL subquery lets templates with a null or empty ORG_ID match as well; its
			// single ? is bound to the current org id.
			criteriaItem = new CriteriaItem("TMP_ID IN (SELECT TMP_ID FROM POS_TMP_MAS WHERE ORG_ID =? OR ORG_ID IS NULL OR ORG_ID = '')");
			criteriaItem.addValue(applicationHome.getOrgId());
			criteriaItems.add(criteriaItem);
			
			
			CriteriaItem[] ci = criteriaItems.toArray(new CriteriaItem[0]);
			
			// feedBackParameters is shared by both clause builders and later becomes the statement
			// parameters. Building firstClause before secondClause keeps the values in the same
			// order as the clauses joined at the end.
			firstClause = SQLUtility.toClauseWithAnds(ci, feedBackParameters);

			criteriaItems.clear();
			Arrays.fill(ci, null);
		} else {
			// With no application home, the NEVER_TRUE item takes the place of the organisation
			// filter.
			firstClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, feedBackParameters);
		}

		String secondClause;
		// When genericMode is true, the user's criteria are ORed, so matching any one of them is
		// enough. A null or false genericMode ANDs them. Either way, the organisation clause is
		// still ANDed on top.
		if(genericMode != null && genericMode.booleanValue() == true){
			secondClause = SQLUtility.toClauseWithOrs(getCriteriaItems(), feedBackParameters);
		}else{
			secondClause = SQLUtility.toClauseWithAnds(getCriteriaItems(), feedBackParameters);
		}
		
		String newClause = SQLUtility.connectClausesWithAnds(new String[]{firstClause, secondClause});
		// With no order items, rows sort by tmpId and then locId.
		preparedStatementSQL = SQLUtility.toSQL(getEffectiveTemplateClass(), null, newClause) +
                (getOrderItems().length == 0 ?
                    SQLUtility.toOrderBy(new String[]{PROPERTY_TMP_ID, PROPERTY_LOC_ID}, new boolean[]{}) : SQLUtility.toOrderBy(getOrderItems()));
		
		preparedStatementParameters = feedBackParameters.toArray();
		local = Master.isLocalQuery();
		// toArray has already copied the values, so clearing the list leaves
		// preparedStatementParameters intact.
		feedBackParameters.clear();
	}
	
	/**
	 * Only the first criterion on tmpId is kept; pluIdCriteriaItem holds it. Every other criterion
	 * is ignored, and if no tmpId criterion exists, NEVER_TRUE is used instead.
	 */
	private void setupForDetail() {
		CriteriaItem pluIdCriteriaItem = CriteriaItem.NEVER_TRUE;
		for(CriteriaItem criteriaItem : getCriteriaItems()){
			if(PROPERTY_TMP_ID.equals(criteriaItem.getFieldName())){
				pluIdCriteriaItem = criteriaItem;
				break;
			}
		}
		
		List<Object> feedBackParameters = new ArrayList();
		// With no order items, rows sort by locId alone.
		preparedStatementSQL = SQLUtility.toSQLWithAnds(getEffectiveTemplateClass(), null, new CriteriaItem[]{pluIdCriteriaItem}, feedBackParameters) +
                (getOrderItems().length == 0 ?
                    SQLUtility.toOrderBy(new String[]{PROPERTY_LOC_ID}, new boolean[]{}) : SQLUtility.toOrderBy(getOrderItems()));
		
		preparedStatementParameters = feedBackParameters.toArray();
		local = Master.isLocalQuery();
		feedBackParameters.clear();
	}

	public PosTmpLocDBT(Block block) {
		super(block);
	}
	
	private static final Log LOG = LogFactory.getLog(PosTmpLocDBT.class);

	private static final String PROPERTY_TMP_ID = "tmpId";
	private static final String PROPERTY_LOC_ID = "locId";
}
