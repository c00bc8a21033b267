/*
 * Blocks editing of posliteFlg, posNo and posId on PosRegMas rows whose posliteFlg is 'Y'; all
 * other fields, rows and blocks stay editable. The application home is looked up on first use,
 * cached, and cleared by cleanup. If it cannot be found, every field is allowed.
 */
package com.solrolin.app.pospos;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.pst.entity.PosRegMas;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

public class PosRegMasSecurityControl extends DefaultSecurityControl {

    @Override
    public boolean isUpdateFieldAllowed(Block block, Object rowObject, String propertyName) {
        // initialize the applicationHome
        applicationHome = applicationHome == null
                ? super.searchForApplicationHome(block)
                : applicationHome;
        if(applicationHome == null){
            return true;
        }
        // only handle PosRegMas
        if(PosRegMas.class.equals(block.getTemplateClass())){
            if("posliteFlg".equals(propertyName) ||
            "posNo".equals(propertyName) ||
            "posId".equals(propertyName)){
                // A row object that is not a PosRegMas yields a null flag and is therefore
                // editable. Because posliteFlg is itself one of the locked fields, a 'Y' cannot be
                // changed back through this check.
                Character posliteFlg = rowObject instanceof PosRegMas
                        ? ((PosRegMas)rowObject).getPosliteFlg()
                        : null;
                if(Character.valueOf('Y').equals(posliteFlg)){
                    return false;
                }else{
                    return true;
                }
            }else{
                return true;
            }
        }else{
            return true;
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // The cache is cleared so that the next use searches for the application home again.
        applicationHome = null;
    }
    
    private ApplicationHome applicationHome = null;
    
}
