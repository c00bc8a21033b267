package com.bririren.framework;

import java.util.Map;

/**
 * Locks and stores the records of a block. The implementing class is named by the system property
 * recordControlClassName and needs a public no-argument constructor.
 */
public interface RecordControl {

    public static final String RECORD_CONTROL_CLASS_NAME = "recordControlClassName";

    /**
     * Reads the record again from where it is stored, before it is edited.
     *
     * @return the current stored record, or null when it no longer exists
     */
    Object lock(Block block, Object record) throws Exception;

    /**
     * Stores the changes of one block in one transaction. The maps are keyed by row index; the
     * implementation puts the stored form of each inserted and updated record (with the keys the
     * store assigned) back into its map.
     */
    void commit(Block block, Map<Integer, Object> insertedRecords, Map<Integer, Object> updatedRecords,
            Map<Integer, Object> removedRecords) throws Exception;
}
