/*
 * Produces one BulletinPreview whose properties are copied from the block's criteria, then reports
 * it as the loaded buffer without querying the database.
 */
package com.bririren.start;

import com.bririren.framework.Block;
import com.bririren.framework.BufferingThread;
import com.bririren.framework.CriteriaItem;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulletinPreviewBufferingThread extends BufferingThread {

    public void doHeavyJob() {
        try {
            BulletinPreview bulletinPreview = new BulletinPreview();
            // Each criterion's field name must be a writable property of BulletinPreview. A bad
            // name throws, the error is only logged, and no buffer is reported.
            for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
                PropertyUtils.setProperty(bulletinPreview, criteriaItem.getFieldName(), criteriaItem.getValue());
            }
            super.fireBufferLoaded(new Object[]{bulletinPreview});
        } catch (Throwable th) {
            LOG.error("error doing heavy job", th);
        }
    }
    public void cleanup() {
    }

    public BulletinPreviewBufferingThread(Block coupledBlock) {
        super(coupledBlock);
    }
    private static final Log LOG = LogFactory.getLog(BulletinPreviewBufferingThread.class);
}
