package com.bririren.framework;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A document screen's model: the head block (in document mode, edited one record at a time) and
 * its line blocks. Documents are searched, opened from the rows of another view or from given
 * records, or added as a new record.
 */
public class Document {

    private static final Log LOG = LogFactory.getLog(Document.class);

    private final Block topBlock;
    private Character todoType;

    public Document(final Block topBlock) {
        this.topBlock = topBlock;
        this.topBlock.setDocumentMode(true);
    }

    public Block getTopBlock() {
        return topBlock;
    }

    /**
     * Adds the value context to every block of the tree.
     */
    public void addValueContext(final ValueContext valueContext) {
        Master.addValueContext(topBlock, valueContext);
    }

    public void setSecurityControl(final SecurityControl securityControl) {
        Master.setSecurityControl(topBlock, securityControl);
    }

    /**
     * The kind of to-do the document was opened for, or null.
     */
    public Character getTodoType() {
        return todoType;
    }

    /**
     * Opens the rows of the source view's searching block, showing the one at the position.
     */
    public void openDocument(final View sourceCompoundView, final int sourcePosition, final boolean openForEdit) {
        openDocument(sourceCompoundView, sourcePosition, openForEdit, null);
    }

    public void openDocument(final View sourceCompoundView, final int sourcePosition, final boolean openForEdit,
            final Character todoType) {
        final List<Object> sourceBeans = new ArrayList<Object>();
        if (sourceCompoundView instanceof MasterView) {
            final Block sourceBlock = ((MasterView) sourceCompoundView).getMasterPM().getMaster().getSearchingBlock();
            for (int i = 0; i < sourceBlock.getBlockSize(); i++) {
                sourceBeans.add(sourceBlock.readObjectNow(i, null));
            }
        }
        openDocument(sourceBeans, sourcePosition, openForEdit, todoType);
    }

    public void openDocument(final List<Object> sourceSampleBeans, final int sourcePosition, final boolean openForEdit) {
        openDocument(sourceSampleBeans, sourcePosition, openForEdit, null);
    }

    /**
     * Takes copies of the records as the head rows, shows the one at the position as it is stored
     * and, with openForEdit, locks it for editing.
     */
    public void openDocument(final List<Object> sourceSampleBeans, final int sourcePosition, final boolean openForEdit,
            final Character todoType) {
        this.todoType = todoType;
        final List<Object> heads = new ArrayList<Object>();
        for (Object sourceBean : sourceSampleBeans) {
            heads.add(copyToHead(sourceBean));
        }
        // the head is shown as it is stored, also when the record carries its key alone
        final Object stored = sourcePosition >= 0 && sourcePosition < heads.size() ? topBlock.readStored(heads.get(sourcePosition)) : null;
        if (stored != null) {
            heads.set(sourcePosition, copyToHead(stored));
        }
        topBlock.loadObjects(heads, sourcePosition);
        topBlock.linkSubBlocks(sourcePosition);
        if (openForEdit && sourcePosition >= 0 && sourcePosition < topBlock.getBlockSize()) {
            topBlock.lock(sourcePosition);
        }
    }

    /**
     * Starts a new document: the head rows are cleared and one new record is added.
     */
    public void addDocument(final View sourceCompoundView) {
        todoType = null;
        topBlock.loadObjects(new ArrayList<Object>(), -1);
        topBlock.linkSubBlocks(topBlock.insert(0));
    }

    private Object copyToHead(final Object sourceBean) {
        final Class headClass = topBlock.getEffectiveTemplateClass();
        if (sourceBean == null || headClass.isInstance(sourceBean)) {
            try {
                final Object head = headClass.getDeclaredConstructor().newInstance();
                if (sourceBean != null) {
                    PropertyUtils.copyProperties(head, sourceBean);
                }
                return head;
            } catch (Exception ex) {
                LOG.error("error copying head", ex);
                return sourceBean;
            }
        }
        try {
            final Object head = headClass.getDeclaredConstructor().newInstance();
            for (java.beans.PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(headClass)) {
                if (descriptor.getWriteMethod() != null && PropertyUtils.isReadable(sourceBean, descriptor.getName())) {
                    try {
                        PropertyUtils.setProperty(head, descriptor.getName(), PropertyUtils.getProperty(sourceBean, descriptor.getName()));
                    } catch (IllegalArgumentException ex) {
                        LOG.debug("property not copied to head: " + descriptor.getName(), ex);
                    }
                }
            }
            return head;
        } catch (Exception ex) {
            LOG.error("error copying head", ex);
            return null;
        }
    }
}
