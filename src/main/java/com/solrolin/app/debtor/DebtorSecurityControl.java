/*
 * Locks debtor rows whose status is 'B': they can be neither removed nor updated, while every
 * other row, including one with a null status, and any non-Debtor object is allowed both.
 */
package com.solrolin.app.debtor;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.pst.entity.Debtor;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

public class DebtorSecurityControl extends DefaultSecurityControl {
    private ApplicationHome applicationHome;
    
    @Override
    public void cleanup() {
        super.cleanup();
        // Released after the base class finishes its own cleanup.
        applicationHome = null;
    }
    
    @Override
    public boolean isRemoveRowAllowed(Block block, Object applicant) {
        if (applicant instanceof Debtor) {
            final Debtor debtor = (Debtor) applicant;
            // Calling equals on the constant keeps a null status from throwing; it simply compares
            // unequal.
            if (Character.valueOf('B').equals(debtor.getStatusFlg())) {
                return false;
            }
            return true;
        } else {
            return true;
        }
    }
    
    @Override
    public boolean isUpdateRowAllowed(Block block, Object applicant) {
        if (applicant instanceof Debtor) {
            final Debtor debtor = (Debtor) applicant;
            // Same test as isRemoveRowAllowed; the two must stay in step for 'B' rows to remain
            // fully read-only.
            if (Character.valueOf('B').equals(debtor.getStatusFlg())) {
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

}
