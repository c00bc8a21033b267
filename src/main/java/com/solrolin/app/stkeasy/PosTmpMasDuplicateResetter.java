/*
 * Nulls identifying fields on a record that is being duplicated, chosen by the record's type:
 * templates, items or locations. Any other type is left untouched. Nothing is reset when the value
 * contexts hold no ApplicationHome. initialize and cleanup do nothing, so one instance can serve
 * any block.
 */
package com.solrolin.app.stkeasy;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpLoc;
import com.bririren.pst.entity.PosTmpMas;

public class PosTmpMasDuplicateResetter implements DuplicateResetter{

	@Override
	public void initialize(ValueContext[] valueContexts) {
	}

	@Override
	public void cleanup() {
	}

	@Override
	public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
		ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
        // Nothing is reset without an ApplicationHome, even though none of the resets below read
        // it.
        if (applicationHome == null) {
            return;
        }
        if (applicant instanceof PosTmpMas) {
            PosTmpMas posTmpMas = (PosTmpMas) applicant;
            posTmpMas.setTmpId(null);
        } else if(applicant instanceof PosTmpItem){
        	// stkId and all five stkattr fields are cleared, while orgId and tmpId are kept. The
        	// item's unique key in STKEASY is exactly these eight fields, so the copy stays under
        	// the same template and organisation.
        	PosTmpItem posTmpItem=(PosTmpItem) applicant;
        	posTmpItem.setStkId(null);
        	posTmpItem.setStkattr1(null);
        	posTmpItem.setStkattr2(null);
        	posTmpItem.setStkattr3(null);
        	posTmpItem.setStkattr4(null);
        	posTmpItem.setStkattr5(null);
        }else if(applicant instanceof PosTmpLoc){
        	// Only locId is cleared and tmpId is kept. The location's unique key is tmpId plus
        	// locId, so a new location must be chosen.
        	PosTmpLoc posTmpLoc=(PosTmpLoc) applicant;
        	posTmpLoc.setLocId(null);
		}
	}
}
