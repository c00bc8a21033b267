/*
 * Records a block's pending row changes by row index in five maps: inserts, updates with the names
 * of changed fields, removals and locks. Callers log each change through the log methods, and an
 * insert shifts every recorded row at or after its index up by one so older entries stay with
 * their rows. The ForCommit getters merge the maps into fresh results, and each value is converted
 * to templateClass by copying bean properties. createCopy and recover take and restore a snapshot
 * of the whole state.
 */
package com.bririren.framework;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class BlockModificationBuffer {

    private static final Log LOG = LogFactory.getLog(BlockModificationBuffer.class);
    
    /**
     * Every committed or reverted object is converted to this class, which needs a public
     * no-argument constructor because newInstance is called on it.
     */
    private final Class templateClass;
    private final Map<Integer, Object> insertBuffer = new HashMap<Integer, Object>();
    private final Map<Integer, Object> updateBuffer = new HashMap<Integer, Object>();
    /**
     * Per updated row, the field names logged for it; a row's set is replaced on each update,
     * never changed in place.
     */
    private final Map<Integer, Set<String>> updateFieldsBuffer = new HashMap<Integer, Set<String>>();
    private final Map<Integer, Object> removeBuffer = new HashMap<Integer, Object>();
    private final Map<Integer, Object> lockBuffer = new HashMap<Integer, Object>();

    /**
     * Only stored, copied and restored here; no method of this class changes its behaviour on it.
     */
    private boolean enabled = false;
    
    public BlockModificationBuffer(Class templateClass) {
        this.templateClass = templateClass;
    }
    
    public void clear() {
        insertBuffer.clear();
        updateBuffer.clear();
        updateFieldsBuffer.clear();
        removeBuffer.clear();
        lockBuffer.clear();
    }

    /**
     * Counts inserted rows only; a removal or an update does not change the result.
     */
    public int getExtendedSize() {
        return insertBuffer.size();
    }
    
    /**
     * Locks are left out here, so a buffer holding only locks has no uncommitted changes yet is
     * not empty.
     */
    public boolean hasUncommittedChanges() {
        return 
            !insertBuffer.isEmpty() || 
            !updateBuffer.isEmpty() || 
            !updateFieldsBuffer.isEmpty() || 
            !removeBuffer.isEmpty();
    }

    public boolean isEmpty() {
        return 
            insertBuffer.isEmpty() && 
            updateBuffer.isEmpty() &&
            updateFieldsBuffer.isEmpty() &&
            removeBuffer.isEmpty() &&
            lockBuffer.isEmpty();
    }

    public boolean isInserted(int index) {
        return insertBuffer.containsKey(index);
    }

    public boolean isUpdated(int index) {
        return updateBuffer.containsKey(index);
    }

    /**
     * The containsKey test comes first, so a row with no logged fields gives false instead of
     * calling contains on null.
     */
    public boolean isUpdatedField(int index, String fieldName) {
        return 
            updateFieldsBuffer.containsKey(index) && 
            updateFieldsBuffer.get(index).contains(fieldName);
    }
    
    public boolean isRemoved(int index) {
        return removeBuffer.containsKey(index);
    }
        
    public boolean isLocked(int index) {
        return lockBuffer.containsKey(index);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Object getInserted(int index) {
        return insertBuffer.get(index);
    }

    public Object getUpdated(int index) {
        return updateBuffer.get(index);
    }

    public Object getLocked(int index) {
        return lockBuffer.get(index);
    }

    /**
     * An inserted row that was later updated is sent with its updated object, and one that was
     * later removed is dropped. Example: insert A at 3, update 3 to B, insert C at 7, remove 7,
     * giving {3: B}. Updates to rows that were never inserted are ignored here.
     */
    public Map<Integer, Object> getInsertedForCommit() {
        Map<Integer, Object> insertedForCommitMap = 
            new HashMap<Integer, Object>();
        
        insertedForCommitMap.putAll(insertBuffer);
        for (Integer key : updateBuffer.keySet()) {
            if (insertedForCommitMap.containsKey(key)) {
                insertedForCommitMap.put(key, updateBuffer.get(key));
            }
        }
        for (Integer key : removeBuffer.keySet()) {
            insertedForCommitMap.remove(key);
        }

        convertToProperType(insertedForCommitMap);

        return insertedForCommitMap;
    }

    public Map<Integer, Object> getUpdatedForCommit() {
        Map<Integer, Object> updatedForCommitMap = getUpdatedForCommitMap();

        convertToProperType(updatedForCommitMap);

        return updatedForCommitMap;
    }
    
    /**
     * A row that was inserted and then removed never existed remotely, so it is not sent as a
     * removal.
     */
    public Map<Integer, Object> getRemovedForCommit() {
        Map<Integer, Object> removedForCommitMap = 
            new HashMap<Integer, Object>();
        
        removedForCommitMap.putAll(removeBuffer);
        for (Integer key : insertBuffer.keySet()) {
            removedForCommitMap.remove(key);
        }
        
        convertToProperType(removedForCommitMap);
        
        return removedForCommitMap;
    }

    /**
     * A locked row that will also be committed as an update is dropped here. Example: locks at 2
     * and 5 and an update at 5 give {2}.
     */
    public Map<Integer, Object> getLockedForCommit() {
        Map<Integer, Object> lockedForCommitMap = 
            new HashMap<Integer, Object>();
        
        lockedForCommitMap.putAll(lockBuffer);
        
        Map<Integer, Object> updatedForCommitMap = getUpdatedForCommitMap();
        for (Integer key : updatedForCommitMap.keySet()) {
            lockedForCommitMap.remove(key);
        }
        updatedForCommitMap.clear();

        convertToProperType(lockedForCommitMap);

        return lockedForCommitMap;
    }
    
    /**
     * Unlike the commit form, every lock is returned, whether or not its row was updated.
     */
    public Map<Integer, Object> getLockedForRevert() {
        Map<Integer, Object> lockedForRevertMap = 
            new HashMap<Integer, Object>();

        lockedForRevertMap.putAll(lockBuffer);
        
        convertToProperType(lockedForRevertMap);

        return lockedForRevertMap;
    }

    public void logInsert(int index, Object object) {
        // The shift must run before the put, or the new row would overwrite the entry already at
        // this index. Example: entries at 2 and 4 move to 3 and 5, then the new row takes 2.
        moveBuffers(index);
        insertBuffer.put(index, object);
    }

    public void logUpdate(int index, Object object, String fieldName) {

        // A later update of the same row replaces the stored object, while its field names keep
        // adding up.
        updateBuffer.put(index, object);

        Set<String> fieldNames;
        if (updateFieldsBuffer.containsKey(index)) {
            // Copying the set before adding keeps a set shared with a copy from createCopy
            // unchanged.
            fieldNames = new HashSet<String>(updateFieldsBuffer.get(index));
        } else {
            fieldNames = new HashSet<String>();
        }
        
        fieldNames.add(fieldName);
        updateFieldsBuffer.put(index, fieldNames);
    }
    
    public void logRemove(int index, Object object) {
        // Unlike an insert, removals and locks shift no indices and overwrite any earlier entry
        // for the same row.
        removeBuffer.put(index, object);
    }
    
    public void logLock(int index, Object object) {
        lockBuffer.put(index, object);
    }
    
    /**
     * Matches by identity, not equals, in the order inserts, updates, removals; locks are not
     * searched, and -1 means no match.
     */
    public int indexOf(Object object) {

        int index = searchIndex(insertBuffer, object);
        if (index >= 0) {
            return index;
        }
        index = searchIndex(updateBuffer, object);
        if (index >= 0) {
            return index;
        }
        return searchIndex(removeBuffer, object);
    }

    /**
     * Only the maps are new: the stored objects and the field-name sets are the same instances;
     * logUpdate replaces a row's set instead of adding to it, so each buffer keeps its own fields.
     */
    public BlockModificationBuffer createCopy() {
        BlockModificationBuffer copy = new BlockModificationBuffer(templateClass);
        copy.insertBuffer.putAll(insertBuffer);
        copy.updateBuffer.putAll(updateBuffer);
        copy.updateFieldsBuffer.putAll(updateFieldsBuffer);
        copy.removeBuffer.putAll(removeBuffer);
        copy.lockBuffer.putAll(lockBuffer);
        copy.enabled = enabled;
        return copy;
    }
    
    public void recover(BlockModificationBuffer sample) {
        // Clearing first keeps entries that are absent from the sample from surviving the restore.
        clear();
        insertBuffer.putAll(sample.insertBuffer);
        updateBuffer.putAll(sample.updateBuffer);
        updateFieldsBuffer.putAll(sample.updateFieldsBuffer);
        removeBuffer.putAll(sample.removeBuffer);
        lockBuffer.putAll(sample.lockBuffer);
        enabled = sample.enabled;
    }

    /**
     * Field-name sets are shifted along with the objects so they stay with their rows.
     */
    private void moveBuffers(int threshold) {
        move(threshold, insertBuffer);
        move(threshold, updateBuffer);
        move(threshold, updateFieldsBuffer);
        move(threshold, removeBuffer);
        move(threshold, lockBuffer);
    }
    
    // shifts every entry at or after the threshold up by one index
    private void move(int threshold, Map buffer) {
        // Shifted entries are collected apart and added only after the loop, because putting
        // index+1 into the map while walking its key set would change it mid-iteration.
        Map updatedBuffer = new HashMap();
        Integer index;
        for (Iterator<Integer> iterator = buffer.keySet().iterator(); iterator.hasNext();) {
            index = iterator.next();
            if (index >= threshold) {
                // Keys below the threshold stay, and all shifted keys move by the same step, so no
                // two entries can land on one key.
                updatedBuffer.put(index+1, buffer.get(index));
                iterator.remove();
            }
        }
        buffer.putAll(updatedBuffer);
        updatedBuffer.clear();
    }
    
    private int searchIndex(Map<Integer, Object> buffer, Object object) {
        for (Integer integer : buffer.keySet()) {
            if (buffer.get(integer) == object) {
                return integer;
            }
        }
        return -1;
    }
    
    /**
     * Returns updates that are neither inserted nor removed, without conversion.
     * getUpdatedForCommit and getLockedForCommit both use it, and the lock filter needs only its
     * keys.
     */
    private Map<Integer, Object> getUpdatedForCommitMap() {
        Map<Integer, Object> updatedForCommitMap = 
            new HashMap<Integer, Object>();
        
        updatedForCommitMap.putAll(updateBuffer);
        for (Integer key : removeBuffer.keySet()) {
            updatedForCommitMap.remove(key);
        }
        for (Integer key : insertBuffer.keySet()) {
            updatedForCommitMap.remove(key);
        }

        return updatedForCommitMap;
    }
    
    private void convertToProperType(Object[] objects) {
        try {
            Object object;
            Object properTypeObject;
            for (int i = 0; i < objects.length; i++) {
                object = objects[i];

                // Null values and values of exactly templateClass stay as they are; a subclass
                // instance is converted too, since the classes are compared with equals.
                if ((object == null) || 
                    (object.getClass().equals(templateClass))) {
                    continue;
                }
                
                properTypeObject = templateClass.newInstance();
                BeanUtils.copyProperties(properTypeObject, object);
                objects[i] = properTypeObject;
            }
        } catch (Exception ex) {
            LOG.error("error converting to proper type", ex);
        }
    }

    private void convertToProperType(Map<Integer, Object> map) {
        // One single-element array is reused for every entry; putting a value under a key that
        // already exists does not change the key set, so iteration goes on normally.
        Object[] toConvert = new Object[1];
        for (Integer key : map.keySet()) {
            toConvert[0] = map.get(key);
            convertToProperType(toConvert);
            map.put(key, toConvert[0]);
        }
        // Drops the last converted object from the array.
        Arrays.fill(toConvert, null);
    }
    
    private void overwriteBuffer(Map<Integer, Object> targetBuffer, Map<Integer, Object> sampleBuffer) {
        try {
            for (Integer key : sampleBuffer.keySet()) {
                if (targetBuffer.containsKey(key)) {
                    BeanUtils.copyProperties(
                        targetBuffer.get(key), 
                        sampleBuffer.get(key));
                }
            }
        } catch (Throwable throwable) {
            LOG.error("error overwriting buffer", throwable);
        }
    }
    
}
