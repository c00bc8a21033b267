package com.bririren.framework;

import java.util.Arrays;
import java.util.Properties;

/**
 * The enquiry screen: a master view over the enquiry's top block and its sub-blocks in which
 * nothing can be inserted, duplicated, removed or edited.
 */
class EnquiryView extends MasterView {

    EnquiryView(Enquiry enquiry, Properties properties) {
        super(new MasterPM(new Master(enquiry.getTopBlock()), properties));
        this.enquiry = enquiry;
        disableStandardModification(enquiry.getTopBlock());
    }

    Enquiry getEnquiry() {
        return enquiry;
    }

    /**
     * An enquiry stores nothing itself: a replaced row is taken as already stored.
     */
    @Override
    void replaceRow(Object indexOrBlock, int rowIndex, Object newRecord, boolean byPassRecordControl) {
        super.replaceRow(indexOrBlock, rowIndex, newRecord, true);
    }

    /**
     * Depth first over the block tree, so every block of the enquiry is read-only.
     */
    private void disableStandardModification(Block block) {
        setStandardModificationEnabled(block, false);
        setInsertActionAvailable(block, false);
        setDuplicateActionAvailable(block, false);
        setRemoveActionAvailable(block, false);
        getBlockFullView(block).setStandardModificationVisible(false);
        final Block[] subBlocks = block.getSubBlocks();
        for (Block subBlock : subBlocks) {
            disableStandardModification(subBlock);
        }
        Arrays.fill(subBlocks, null);
    }

    private final Enquiry enquiry;
}
