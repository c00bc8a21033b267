/*
 * Decides whether rows may be inserted into a block. For blocks whose template class is Mlsch, the
 * current user needs the DUPLICATE privilege for their location and application, checked by
 * BusinessUtility.checkPrivilege. Other blocks use the DefaultSecurityControl rule. The
 * ApplicationHome is looked up once and cached until cleanup clears it.
 */
package com.solrolin.app.mlsch;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Mlsch;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

public class MlschSecurityControl extends DefaultSecurityControl {
    private ApplicationHome applicationHome = null;
    private String stknameSetting = null;
    private static final String PRIVILEGE_DUPLICATE = "DUPLICATE";
 
    @Override
    public boolean isInsertAllowed(Block block) {
        applicationHome = (applicationHome == null) ? super.searchForApplicationHome(block) : applicationHome;
        // With no ApplicationHome, insert is allowed, and the lookup is retried on the next call
        // because the cached value stays null.
        if (applicationHome == null) {
            return true;
        }
        if (Mlsch.class.equals(block.getTemplateClass())) {
            return BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), PRIVILEGE_DUPLICATE);
        } else {
            return super.isInsertAllowed(block);
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();
        applicationHome = null;
        stknameSetting = null;
  
    }
}
