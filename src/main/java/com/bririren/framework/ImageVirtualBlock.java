/*
 * Creates blocks whose buffering thread builds one bean instead of loading data: it instantiates
 * the block's template class, copies in each criteria value whose field name is a property of the
 * bean, and reports that single bean as the loaded buffer. The thread class also marks such
 * blocks, and isImageVirtualBlock detects them by class identity.
 */
package com.bririren.framework;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ImageVirtualBlock {
    
    public static Block createImageVirtualBlock(final Class templateClass) {
        return new Block(templateClass, VirtualBufferingThread.class);
    }
    
    static boolean isImageVirtualBlock(Block block) {
        return block != null && block.getBufferingThreadClass() == VirtualBufferingThread.class;
    }
    
    static class VirtualBufferingThread extends BufferingThread {
        
        @Override
        public void cleanup() {            
        }
        
        @Override
        public void doHeavyJob() {
            try {
                // Needs an accessible no-argument constructor; any failure here or below is
                // logged, and no buffer is reported.
                Object bean = super.getTemplateClass().newInstance();
                Map description = BeanUtils.describe(bean);
                for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
                    if (description.containsKey(criteriaItem.getFieldName())) {
                        BeanUtils.setProperty(bean, criteriaItem.getFieldName(), criteriaItem.getValue());
                    }
                }
                description.clear();
                
                super.fireBufferLoaded(new Object[] {bean});
            } catch (Throwable t) {
                LOG.error("error doing heavy job", t);
            }            
        }
        
        public VirtualBufferingThread(Block coupledBlock) {
            super(coupledBlock);
        }
        
    }
    
    private static final Log LOG = LogFactory.getLog(ImageVirtualBlock.class);
    
    private ImageVirtualBlock() {
    }
    
}
