/*
 * Implements every BlockListener callback with an empty body, so a listener can extend it and
 * override only the events it handles, such as a block growing, being cleared or having an entry
 * modified.
 */
package com.bririren.framework;

public class BlockAdapter implements BlockListener {

    @Override
    public void blockInitiated(Block source) {
    }

    @Override
    public void blockSizeIncreased(Block source, Object[] increasedObjects) {
    }

    @Override
    public void blockDataExhausted(Block source) {
    }

    @Override
    public void blockDataTruncated(Block source) {
    }

    @Override
    public void blockDataRealized(Block source, int sIndex, int eIndex, Object[] realizedObjects) {
    }

    @Override
    public void blockCleared(Block source) {
    }

    @Override
    public void blockModified(Block source, int index, int modifiedType, Object modifiedObject) {
    }

}
