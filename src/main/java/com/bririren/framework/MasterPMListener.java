package com.bririren.framework;

/**
 * Hears that the master PM switched its searching block.
 */
public interface MasterPMListener {

    void searchingBlockSwitched(BlockFullPM searchingBlockFullPM, CriteriaPM searchingBlockCriteriaPM);
}
