/*
 * Sets the starting values of a new PosRegMas row after the superclass defaults. noLength becomes
 * 4, status 'A', print type 'M' and the day-close sequence 0, and every Y/N-style flag here
 * becomes 'N'. initialize and cleanup only delegate to the superclass.
 */
package com.solrolin.app.pospos;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.PosRegMas;

public class PosRegMasApplier extends DatabaseDefaultsApplier {

    public PosRegMasApplier() {
        super();
    }

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        PosRegMas target = (PosRegMas) applicant;
        // initialize the constraints
        target.setNoLength(new Short("4"));
        target.setStatusFlg(characterA);
        target.setPrintFlg(characterN);
        target.setTwTaxinvFlg(characterN);
        target.setCustDispFlg(characterN);
        target.setCashboxFlg(characterN);
        target.setQueueFlg(characterN);
        target.setPrintType(characterM);
        target.setDaycloseSeqNo(new Integer("0"));
        target.setSelfservice(characterN);
        target.setPosliteFlg(characterN);
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }
    /**
     * Shared Character constants, created once per applier instance and reused on every
     * applyDefaults call.
     */
    private final Character characterA = Character.valueOf('A');
    private final Character characterP = Character.valueOf('P');
    private final Character characterM = Character.valueOf('M');
    private final Character characterN = Character.valueOf('N');
}
