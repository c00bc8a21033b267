/*
 * Reads and writes block records through remote calls, keyed by the recKey property. lock re-reads
 * a record by its key. commit gives inserted records new keys and head keys, then sends inserts
 * and updates along with removals in one push. It checks the reply and replaces each inserted and
 * updated record in the caller's maps with its stored version. Records without a readable recKey
 * are left as they are given.
 */
package com.solrolin.epbtls.framework;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.RowSet;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.RecordControl;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.StyleConvertor;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbfrw.EpbSharedObjects;

/**
 * Reads and stores the records of a block on the application server, in the table of the block's
 * template class, keyed by REC_KEY. A new record gets its key from the server's REC_KEY_SEQ, and a
 * new line of a sub-block the key of the head row it is linked to (masRecKey, mainRecKey).
 */
public class DefaultRecordControl implements RecordControl {

    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String[] HEAD_KEY_NAMES = {"masRecKey", "mainRecKey"};

    @Override
    public Object lock(Block block, Object record) throws Exception {
        // A record with no readable recKey, or with a null key because it is not stored yet, is
        // returned itself instead of being re-read.
        Object recKey = PropertyUtils.isReadable(record, PROPERTY_REC_KEY) ? PropertyUtils.getProperty(record, PROPERTY_REC_KEY) : null;
        if (recKey == null) {
            return record;
        }
        // Gives null when no stored row has the key.
        return pull(block.getTemplateClass(), recKey);
    }

    @Override
    public void commit(Block block, Map<Integer, Object> insertedRecords, Map<Integer, Object> updatedRecords,
        Map<Integer, Object> removedRecords) throws Exception {
        // an inserted record is new: a key it carries (a duplicate's source key, a temporary key) is replaced
        for (Object record : insertedRecords.values()) {
            if (PropertyUtils.isWriteable(record, PROPERTY_REC_KEY)) {
                // Each inserted record costs one NEXTVAL call before the push. BeanUtils converts
                // the BigDecimal to the property's type.
                BeanUtils.setProperty(record, PROPERTY_REC_KEY, nextRecKey());
            }
            // a new line of a document belongs to the head row it was entered under (the selected
            // one when the block's rows were entered before any was linked)
            Object headRow = block.getParentRow();
            for (String headKeyName : HEAD_KEY_NAMES) {
                // Only a block with a parent block gets head keys; each of masRecKey and
                // mainRecKey that the record can write is set.
                if (block.getParentBlock() != null && PropertyUtils.isWriteable(record, headKeyName)) {
                    // With no parent row, the key is looked up among the block's value contexts
                    // under the parent block's effective template class name; otherwise it is the
                    // parent row's recKey. A null result leaves the property unchanged.
                    Object headRecKey = headRow == null ? ValueContextUtility.findValueIn(block.getValueContexts(), PROPERTY_REC_KEY,
                        block.getParentBlock().getEffectiveTemplateClass().getName(), false)
                        : PropertyUtils.isReadable(headRow, PROPERTY_REC_KEY) ? PropertyUtils.getProperty(headRow, PROPERTY_REC_KEY) : null;
                    if (headRecKey != null) {
                        BeanUtils.setProperty(record, headKeyName, headRecKey);
                    }
                }
            }
        }
        // Inserts go first and updates after them in one list, and removals go in a separate list,
        // so the whole commit travels in a single push.
        List<Object> pushed = new ArrayList<Object>(insertedRecords.values());
        pushed.addAll(updatedRecords.values());
        ApplicationHome applicationHome = findApplicationHome(block);
        Properties properties = EPBRemoteFunctionCall.pushEntities(applicationHome.getCharset(), applicationHome.getAppCode(),
            applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), pushed,
            new ArrayList<Object>(removedRecords.values()));
        // Both checks throw before reload. A refused commit leaves the maps holding the same
        // records, but inserted records keep the new keys already set on them.
        if (!EPBRemoteFunctionCall.isResponsive(properties)) {
            throw new IllegalStateException("The application server is not responding");
        }
        if (!EPBRemoteFunctionCall.isPositiveResponse(properties)) {
            throw new IllegalStateException(properties.getProperty(EPBRemoteFunctionCall.BUSINESS_RESPONSE_MESSAGE));
        }
        reload(block, insertedRecords);
        reload(block, updatedRecords);
    }

    /**
     * Map.Entry.setValue writes through to the caller's map, so after commit it holds the server's
     * versions; a record not found again stays as it was.
     */
    private static void reload(Block block, Map<Integer, Object> records) throws Exception {
        for (Map.Entry<Integer, Object> entry : records.entrySet()) {
            Object recKey = PropertyUtils.isReadable(entry.getValue(), PROPERTY_REC_KEY) ? PropertyUtils.getProperty(entry.getValue(), PROPERTY_REC_KEY) : null;
            // The record's runtime class chooses the table here, while lock uses the block's
            // template class.
            Object stored = recKey == null ? null : pull(entry.getValue().getClass(), recKey);
            if (stored != null) {
                entry.setValue(stored);
            }
        }
    }

    private static Object pull(Class templateClass, Object recKey) {
        // The table name is the database style of the template class's simple name.
        List<Object> records = EPBRemoteFunctionCall.pullEntities("SELECT * FROM "
            + StyleConvertor.toDatabaseStyle(templateClass.getSimpleName()) + " WHERE REC_KEY = ?", new Object[]{recKey}, templateClass);
        return records.isEmpty() ? null : records.get(0);
    }

    private static BigDecimal nextRecKey() throws Exception {
        // The first column of the first row is the new key; an empty answer throws, so commit
        // stops before anything is pushed.
        List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet("SELECT NEXTVAL('REC_KEY_SEQ')");
        if (rowSets.isEmpty() || !rowSets.get(0).next()) {
            throw new IllegalStateException("The application server is not responding");
        }
        return rowSets.get(0).getBigDecimal(1);
    }

    private static ApplicationHome findApplicationHome(Block block) {
        // The first ApplicationHome among the value contexts wins; without one, a home built from
        // the shared session values is used.
        for (ValueContext valueContext : block.getValueContexts()) {
            if (valueContext instanceof ApplicationHome) {
                return (ApplicationHome) valueContext;
            }
        }
        return new ApplicationHome(null, EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    }
}
