/*
 * Lookup of appCode and appName limited by CHARSET, whose one mark takes the charset of the
 * application home; when no home is found, null is bound.
 */
package com.bririren.persistence.lov;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;

public class EPAPPCHARSET extends LOVDatabaseBufferingThread {

    @Override
    void initialize() {
        mandatoryClause = "CHARSET = ?";
        ApplicationHome applicationHome = findApplicationHome();
        parameters.add(applicationHome == null ? null : applicationHome.getCharset());
        selectingFieldNames = new String[] {"appCode", "appName"};
    }

    public EPAPPCHARSET(Block block) {
        super(block);
    }
}
