/*
 * Decides what a duplicated debtor keeps. A copy of a status 'B' record is rebuilt as a status 'A'
 * record for the current organisation, with its identifiers, customer, name, addresses and remark
 * cleared. A copy of any other record keeps everything except custId.
 */
package com.solrolin.app.debtor;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Debtor;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.math.BigDecimal;

public class DebtorDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {//don't change this
        Debtor debtor = (Debtor) applicant;
        
        // 'B' is the only status that triggers the full reset; null and every other value take the
        // else branch.
        if (Character.valueOf('B').equals(debtor.getStatusFlg())) {
            debtor.setOrgId(EpbSharedObjects.getOrgId());
            debtor.setCurrId("SGD");
            debtor.setStatusFlg('A');
            debtor.setCurrId("SG");
            debtor.setDebtorId(null);
            
            debtor.setDebtorNumber(null);
            debtor.setDebtorUuid(null);
            debtor.setCity(null);
            debtor.setAddress1(null);
            debtor.setAddress2(null);
            debtor.setAddress3(null);
            debtor.setAddress4(null);
            debtor.setCoRegNo(null);
            debtor.setCountry(null);
            // This last assignment is what leaves currId as "SGD" after the reset.
            debtor.setCurrId("SGD");
            debtor.setName(null);
            debtor.setCustId(null);
            
            debtor.setRemark(null);
            debtor.setPostalcode(null);
            
            // Replaces the copied recKey with the negated current time in milliseconds, e.g. 1000
            // ms gives -1000.
            debtor.setRecKey(new BigDecimal(-1l * System.currentTimeMillis()));
        } else {
            // Clearing custId makes the user pick a customer again, since DEBTOR checks the orgId
            // and custId pair for uniqueness.
            debtor.setCustId(null);
        }
    }

    @Override
    public void cleanup() {
    }

}
