package com.solrolin.epbtls.framework;

import java.util.HashMap;
import java.util.Map;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.SecurityControl;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;

/**
 * The security control of the applications. Blocks may be viewed, inserted, updated, removed and
 * exported (who may open an application is checked when it is opened). A field registered with a
 * privilege may be viewed and updated only by a user whom that privilege of the application is
 * granted at the location of the block's application home.
 */
public class DefaultSecurityControl implements SecurityControl {

    private final Map<String, String> fieldPrivileges = new HashMap<String, String>();
    private final Map<String, Boolean> grantedPrivileges = new HashMap<String, Boolean>();

    /**
     * The field may be viewed and updated only with the privilege.
     */
    public void registerPrivilege(String fieldName, String privilegeId) {
        fieldPrivileges.put(fieldName, privilegeId);
    }

    /**
     * The application home among the block's value contexts, null when it has none.
     */
    protected ApplicationHome searchForApplicationHome(Block block) {
        ValueContext[] valueContexts = block == null ? null : block.getValueContexts();
        if (valueContexts != null) {
            for (ValueContext valueContext : valueContexts) {
                if (valueContext instanceof ApplicationHome) {
                    return (ApplicationHome) valueContext;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isInsertAllowed(Block block) {
        return true;
    }

    @Override
    public boolean isRemoveAllowed(Block block) {
        return true;
    }

    @Override
    public boolean isRemoveRowAllowed(Block block, Object rowObject) {
        return true;
    }

    @Override
    public boolean isUpdateAllowed(Block block) {
        return true;
    }

    @Override
    public boolean isUpdateRowAllowed(Block block, Object rowObject) {
        return true;
    }

    @Override
    public boolean isUpdateFieldAllowed(Block block, Object rowObject, String fieldName) {
        return isFieldGranted(block, fieldName);
    }

    @Override
    public boolean isViewAllowed(Block block) {
        return true;
    }

    @Override
    public boolean isViewFieldAllowed(Block block, String fieldName) {
        return isFieldGranted(block, fieldName);
    }

    @Override
    public boolean isExportAllowed(Block block) {
        return true;
    }

    @Override
    public boolean isConfigRequiredFieldAllowed(Block block) {
        return true;
    }

    @Override
    public boolean isPostAppendAllowed(Block block) {
        return true;
    }

    @Override
    public boolean preInsert(Block block) {
        return true;
    }

    @Override
    public boolean preDelete(Block block, Object rowObject) {
        return true;
    }

    @Override
    public void cleanup() {
        grantedPrivileges.clear();
    }

    /**
     * A field without a registered privilege is granted; the answer for a privilege is kept until
     * cleanup. Without an application home a registered field is refused.
     */
    private boolean isFieldGranted(Block block, String fieldName) {
        String privilegeId = fieldPrivileges.get(fieldName);
        if (privilegeId == null) {
            return true;
        }
        Boolean granted = grantedPrivileges.get(privilegeId);
        if (granted == null) {
            ApplicationHome applicationHome = searchForApplicationHome(block);
            if (applicationHome == null) {
                return false;
            }
            granted = BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(),
                applicationHome.getAppCode(), privilegeId);
            grantedPrivileges.put(privilegeId, granted);
        }
        return granted;
    }
}
