/*
 * Holds one mutable pairing of a sample key with a picking key, with a no-argument constructor and
 * getter/setter pairs.
 */
package com.bririren.framework;

public final class GenerationBean {

    public GenerationBean() {

    }

    /**
     * Neither key is checked, so either may be null.
     */
    public GenerationBean(final String sampleKey, final String pickingKey) {
        this.sampleKey = sampleKey;
        this.pickingKey = pickingKey;
    }

    public String getSampleKey() {
        return sampleKey;
    }

    public void setSampleKey(final String sampleKey) {
        this.sampleKey = sampleKey;
    }

    public String getPickingKey() {
        return pickingKey;
    }

    public void setPickingKey(final String pickingKey) {
        this.pickingKey = pickingKey;
    }

    private String sampleKey;
    private String pickingKey;
}
