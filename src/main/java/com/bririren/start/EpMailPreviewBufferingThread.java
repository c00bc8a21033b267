/*
 * Turns the block's criteria into one EpMailPreview bean and hands it back as the loaded buffer,
 * without a database query.
 */
package com.bririren.start;

import com.bririren.framework.Block;
import com.bririren.framework.BufferingThread;
import com.bririren.framework.CriteriaItem;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EpMailPreviewBufferingThread extends BufferingThread {

    public void doHeavyJob() {
        try {
            EpMailPreview object = new EpMailPreview();
            for (CriteriaItem item : super.getCriteriaItems()) {
                // Each criteria item's field name is used as a bean property name through
                // commons-beanutils, so an unknown property or a wrong value type throws.
                PropertyUtils.setProperty(object, item.getFieldName(), item.getValue());
            }
            super.fireBufferLoaded(new Object[] { object });
        } catch (Throwable t) {
            LOG.error("error doing heavy job", t);
        }
    }

    public void cleanup() {
    }

    private static final Log LOG = LogFactory.getLog(EpMailPreviewBufferingThread.class);

    /**
     * Creates a new instance of EpMailPreviewBufferingThread.
     * @param coupledBlock The block that is coupled to this buffering thread.
     */
    public EpMailPreviewBufferingThread(Block coupledBlock) {
        super(coupledBlock);
    }
}
