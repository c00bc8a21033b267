/*
 * Callbacks a Block's listeners receive as its data loads, grows, ends, is truncated, realized in
 * row ranges, cleared or modified.
 */
package com.bririren.framework;

public interface BlockListener {

    void blockInitiated(Block source);

    void blockSizeIncreased(Block source, Object[] sizeObjects);

    void blockDataExhausted(Block source);

    void blockDataTruncated(Block source);

    void blockDataRealized(
        Block source, int rowStart, int rowEnd, Object[] rowObjects);

    void blockCleared(Block source);

    void blockModified(
        Block source, int index, int modified, Object modifiedObject);
}
