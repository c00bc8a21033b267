package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.LOVBean;
import com.bririren.framework.View;

import java.util.Properties;

/**
 * Assigns picked values (e.g. sizes) to the selected document line as rows of its sub-block.
 */
public class AssignDoclineAction extends AssignAction {

    public AssignDoclineAction(final View compoundView, final Block lineBlock, final Properties clientConfig, final Class assignedClass,
            final String[] assignedFieldNames, final LOVBean lovBean, final boolean skipAssigned) {
        super(compoundView, lineBlock, clientConfig, assignedClass, assignedFieldNames, lovBean, skipAssigned);
    }
}
