package com.bririren.framework;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Constructor;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import com.bririren.framework.chart.Chart;
import com.bririren.persistence.DefaultDatabaseBufferingThread;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The data of one kind of record: the bean (template) class, the loader (buffering thread) class
 * that fills it, the criteria of the last search, the loaded rows and the changes made to them
 * since, and what the views need to show and edit them (validators, LOV beans, transform supports,
 * defaults applier, duplicate resetter, automators, calculators, form groups, sub-blocks).
 * <p>
 * Rows are kept in memory. Changes are logged in a BlockModificationBuffer by row index: a new or
 * duplicated row is inserted at its index, removed rows stay (marked) until commit or revert.
 * Loading runs the loader in its own thread; rows and events reach the listeners on the event
 * dispatch thread.
 */
public class Block {

    private static final Log LOG = LogFactory.getLog(Block.class);

    private static final String IMAGE_LOCATOR_CLASS_NAME = "imageLocatorClassName";
    private static final String PROPERTY_CLASS = "class";
    private static final String PROPERTY_REC_KEY = "recKey";
    /**
     * The keys that the record control fills: the row's own and its head row's.
     */
    private static final List<String> KEY_FIELD_NAMES = Arrays.asList("recKey", "masRecKey", "mainRecKey");

    private final Class templateClass;
    private final Class bufferingThreadClass;
    private final Class viewTemplateClass;
    private final Criteria criteria = new Criteria(this);
    private final BlockModificationBuffer modificationBuffer;
    private final List<Object> rows = new ArrayList<Object>();
    /**
     * The loaded form of each row changed since the load, keyed by row index, for revert.
     */
    private final Map<Integer, Object> originals = new HashMap<Integer, Object>();

    private final List<BlockListener> blockListeners = new ArrayList<BlockListener>();
    private final List<ValueContext> valueContexts = new ArrayList<ValueContext>();
    private final List<Block> subBlocks = new ArrayList<Block>();
    private final List<Validator> validators = new ArrayList<Validator>();
    private final List<TransformSupport> transformSupports = new ArrayList<TransformSupport>();
    private final List<Automator> automators = new ArrayList<Automator>();
    private final List<Calculator> calculators = new ArrayList<Calculator>();
    private final List<Chart> charts = new ArrayList<Chart>();
    private final List<ToolTipSwitch> toolTipSwitches = new ArrayList<ToolTipSwitch>();
    private final Map<String, LOVBean> lovBeans = new HashMap<String, LOVBean>();
    private final Map<String, RendererDelegate> rendererDelegates = new HashMap<String, RendererDelegate>();
    private final Set<String> readOnlyFieldNames = new LinkedHashSet<String>();
    private final Map<String, String> formGroups = new LinkedHashMap<String, String>();
    private final Map<String, String> formPairs = new LinkedHashMap<String, String>();
    private final Map<Integer, NumberFormat> columnIndexToNumberFormats = new HashMap<Integer, NumberFormat>();

    private Block parentBlock;
    private DefaultsApplier defaultsApplier;
    private DuplicateResetter duplicateResetter;
    private DynamicTitleBuilder dynamicTitleBuilder;
    private IndicationSwitch indicationSwitch;
    private SecurityControl securityControl;
    private SelectionControl selectionControl;
    private MatrixAdapter matrixAdapter;
    private String requestFocusFieldName;
    private String[] hints = new String[0];
    private boolean paginatable = false;
    private boolean documentMode = false;
    /**
     * The row whose sub-blocks were last linked, -1 when none.
     */
    private int linkedIndex = -1;
    private BufferingThread bufferingThread;
    private boolean loading = false;
    private int requestedIndex = -1;
    /**
     * The row of the parent block that the rows belong to, set when the parent links its sub-blocks.
     */
    private Object parentRow;
    /**
     * The changed rows of the other rows of the parent, kept until they are committed or reverted.
     */
    private final List<KeptRows> keptRows = new ArrayList<KeptRows>();
    private final List<TransformSupportPool> transformSupportPools = new ArrayList<TransformSupportPool>();

    public Block(final Class templateClass, final Class bufferingThreadClass) {
        this(templateClass, bufferingThreadClass, null);
    }

    public Block(final Class templateClass, final Class bufferingThreadClass, final Class viewTemplateClass) {
        this.templateClass = templateClass;
        this.bufferingThreadClass = bufferingThreadClass;
        this.viewTemplateClass = viewTemplateClass;
        this.modificationBuffer = new BlockModificationBuffer(templateClass);
    }

    // ============================ set-up ============================

    public Class getTemplateClass() {
        return templateClass;
    }

    public Class getViewTemplateClass() {
        return viewTemplateClass;
    }

    /**
     * The view template class when there is one, otherwise the template class.
     */
    public Class getEffectiveTemplateClass() {
        return viewTemplateClass == null ? templateClass : viewTemplateClass;
    }

    /**
     * The name under which the block's settings are kept in the configuration.
     */
    public String getEffectiveName() {
        return getEffectiveTemplateClass().getSimpleName();
    }

    /**
     * The readable properties of the effective template class (except class), in the order their
     * fields are declared, superclass fields first; properties without a field come last.
     */
    public String[] getPropertyNames() {
        final Set<String> propertyNames = new LinkedHashSet<String>();
        final List<Class> classes = new ArrayList<Class>();
        for (Class type = getEffectiveTemplateClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            classes.add(0, type);
        }
        final Set<String> readable = new LinkedHashSet<String>();
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(getEffectiveTemplateClass())) {
            if (descriptor.getReadMethod() != null && !PROPERTY_CLASS.equals(descriptor.getName())) {
                readable.add(descriptor.getName());
            }
        }
        for (Class type : classes) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (readable.contains(field.getName())) {
                    propertyNames.add(field.getName());
                }
            }
        }
        propertyNames.addAll(readable);
        return propertyNames.toArray(new String[0]);
    }

    public Class getBufferingThreadClass() {
        return bufferingThreadClass;
    }

    public Criteria getCriteria() {
        return criteria;
    }

    public void addSubBlock(final Block subBlock) {
        subBlock.parentBlock = this;
        subBlocks.add(subBlock);
    }

    /**
     * A new array on each call; callers may clear it.
     */
    public Block[] getSubBlocks() {
        return subBlocks.toArray(new Block[0]);
    }

    public Block getParentBlock() {
        return parentBlock;
    }

    /**
     * The row of the parent block that the rows belong to (that a new row is stored under), or
     * null when the parent has linked none.
     */
    public Object getParentRow() {
        return parentRow;
    }

    public synchronized void addValueContext(final ValueContext valueContext) {
        if (valueContext != null && !valueContexts.contains(valueContext)) {
            valueContexts.add(valueContext);
        }
    }

    public synchronized void removeValueContext(final ValueContext valueContext) {
        valueContexts.remove(valueContext);
    }

    /**
     * A new array on each call; callers may clear it.
     */
    public synchronized ValueContext[] getValueContexts() {
        return valueContexts.toArray(new ValueContext[0]);
    }

    public void addBlockListener(final BlockListener listener) {
        synchronized (blockListeners) {
            blockListeners.add(listener);
        }
    }

    public void removeBlockListener(final BlockListener listener) {
        synchronized (blockListeners) {
            blockListeners.remove(listener);
        }
    }

    public void addValidator(final Validator validator) {
        validators.add(validator);
    }

    public Validator[] getValidators() {
        return validators.toArray(new Validator[0]);
    }

    public void addTransformSupport(final TransformSupport transformSupport) {
        transformSupports.add(transformSupport);
    }

    public TransformSupport[] getTransformSupports() {
        return transformSupports.toArray(new TransformSupport[0]);
    }

    /**
     * The transform support that fills the given display field, or null.
     */
    public TransformSupport getTransformSupport(final String transformedFieldName) {
        for (TransformSupport transformSupport : transformSupports) {
            if (transformSupport.getTransformedFieldName().equals(transformedFieldName)) {
                return transformSupport;
            }
        }
        return null;
    }

    public void addAutomator(final Automator automator) {
        automators.add(automator);
    }

    public Automator[] getAutomators() {
        return automators.toArray(new Automator[0]);
    }

    public void addCalculator(final Calculator calculator) {
        calculators.add(calculator);
    }

    public Calculator[] getCalculators() {
        return calculators.toArray(new Calculator[0]);
    }

    public boolean hasCalculator() {
        return !calculators.isEmpty();
    }

    public void addToolTipSwitch(final ToolTipSwitch toolTipSwitch) {
        toolTipSwitches.add(toolTipSwitch);
    }

    /**
     * The tool tip switch of the field (column), or null.
     */
    public ToolTipSwitch getToolTipSwitch(final String fieldName) {
        for (ToolTipSwitch toolTipSwitch : toolTipSwitches) {
            if (toolTipSwitch.getFieldName().equals(fieldName)) {
                return toolTipSwitch;
            }
        }
        return null;
    }

    public void addChart(final Chart chart) {
        charts.add(chart);
    }

    public Chart[] getCharts() {
        return charts.toArray(new Chart[0]);
    }

    public boolean hasChart() {
        return !charts.isEmpty();
    }

    public void registerLOVBean(final String fieldName, final LOVBean lovBean) {
        lovBeans.put(fieldName, lovBean);
    }

    public LOVBean getLOVBean(final String fieldName) {
        return lovBeans.get(fieldName);
    }

    public void registerRendererDelegate(final String fieldName, final RendererDelegate rendererDelegate) {
        rendererDelegates.put(fieldName, rendererDelegate);
    }

    public RendererDelegate getRendererDelegate(final String fieldName) {
        return rendererDelegates.get(fieldName);
    }

    public void registerReadOnlyFieldName(final String fieldName) {
        readOnlyFieldNames.add(fieldName);
    }

    public boolean isReadOnlyFieldName(final String fieldName) {
        return readOnlyFieldNames.contains(fieldName);
    }

    public Set<String> getReadOnlyFieldNames() {
        return Collections.unmodifiableSet(readOnlyFieldNames);
    }

    /**
     * Registers a titled group of the form view, in order.
     */
    public void registerFormGroup(final String groupName, final String title) {
        formGroups.put(groupName, title);
    }

    public Map<String, String> getFormGroups() {
        return Collections.unmodifiableMap(formGroups);
    }

    /**
     * Shows the second field beside the first in the form view.
     */
    public void registerFormPair(final String fieldName, final String pairedFieldName) {
        formPairs.put(fieldName, pairedFieldName);
    }

    public Map<String, String> getFormPairs() {
        return Collections.unmodifiableMap(formPairs);
    }

    public void registerDefaultHints(final String[] hints) {
        this.hints = hints == null ? new String[0] : hints.clone();
    }

    /**
     * A copy of the hints passed to the loader.
     */
    public String[] getHints() {
        return hints.clone();
    }

    public void registerColumnNumberFormat(final int columnIndex, final NumberFormat numberFormat) {
        columnIndexToNumberFormats.put(columnIndex, numberFormat);
    }

    public NumberFormat getColumnIndexToNumberFormatMaps(final int columnIndex) {
        return columnIndexToNumberFormats.get(columnIndex);
    }

    public void setDefaultsApplier(final DefaultsApplier defaultsApplier) {
        this.defaultsApplier = defaultsApplier;
    }

    public DefaultsApplier getDefaultsApplier() {
        return defaultsApplier;
    }

    public void setDuplicateResetter(final DuplicateResetter duplicateResetter) {
        this.duplicateResetter = duplicateResetter;
    }

    public DuplicateResetter getDuplicateResetter() {
        return duplicateResetter;
    }

    public void setDynamicTitleBuilder(final DynamicTitleBuilder dynamicTitleBuilder) {
        this.dynamicTitleBuilder = dynamicTitleBuilder;
    }

    public DynamicTitleBuilder getDynamicTitleBuilder() {
        return dynamicTitleBuilder;
    }

    public void setIndicationSwitch(final IndicationSwitch indicationSwitch) {
        this.indicationSwitch = indicationSwitch;
    }

    public IndicationSwitch getIndicationSwitch() {
        return indicationSwitch;
    }

    public void setSecurityControl(final SecurityControl securityControl) {
        this.securityControl = securityControl;
    }

    public SecurityControl getSecurityControl() {
        return securityControl;
    }

    public void setSelectionControl(final SelectionControl selectionControl) {
        this.selectionControl = selectionControl;
    }

    public SelectionControl getSelectionControl() {
        return selectionControl;
    }

    public void setMatrixAdapter(final MatrixAdapter matrixAdapter) {
        this.matrixAdapter = matrixAdapter;
    }

    public MatrixAdapter getMatrixAdapter() {
        return matrixAdapter;
    }

    public void setRequestFocusFieldName(final String requestFocusFieldName) {
        this.requestFocusFieldName = requestFocusFieldName;
    }

    public String getRequestFocusFieldName() {
        return requestFocusFieldName;
    }

    public void setPaginatable(final boolean paginatable) {
        this.paginatable = paginatable;
    }

    public boolean isPaginatable() {
        return paginatable;
    }

    /**
     * In document mode rows are edited one at a time through lock, commit and revert, and the
     * stored rows of the sub-blocks while the linked row is locked or new.
     */
    public void setDocumentMode(final boolean documentMode) {
        this.documentMode = documentMode;
    }

    public boolean isDocumentMode() {
        return documentMode;
    }

    /**
     * Rows are kept in memory, so there is no buffer file.
     */
    public File getLastTempFile() {
        return null;
    }

    /**
     * The locator named by the system property imageLocatorClassName when it handles this block's
     * class, otherwise null.
     */
    public ImageLocator getImageLocator() {
        final String className = System.getProperty(IMAGE_LOCATOR_CLASS_NAME);
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            final ImageLocator imageLocator = (ImageLocator) Class.forName(className).getDeclaredConstructor().newInstance();
            return imageLocator.isApplicable(getEffectiveTemplateClass()) ? imageLocator : null;
        } catch (Exception ex) {
            LOG.error("error creating image locator", ex);
            return null;
        }
    }

    /**
     * Adds the display fields of a pool: the pool loads the rows of another block with this block's
     * criteria and looks the bound field's values up in them. The rows are shown again once the
     * pool is ready.
     */
    public void setupTransformSupportPool(final TransformSupportPoolBean transformSupportPoolBean) {
        final TransformSupportPool transformSupportPool = new TransformSupportPool(this,
                transformSupportPoolBean.getSourceBlockBoundFieldName(), transformSupportPoolBean.getPoolBlockBoundFieldName(),
                transformSupportPoolBean.getPoolBlockTemplateClass(), transformSupportPoolBean.getPoolBlockBufferingThreadClass(),
                transformSupportPoolBean.getAccessibleFieldNames());
        transformSupportPool.addTransformSupportPoolListener(new TransformSupportPoolListener() {

            @Override
            public void poolPrepared() {
                fireBlockDataRealized();
            }
        });
        transformSupports.addAll(transformSupportPool.getTransformSupports());
        transformSupportPools.add(transformSupportPool);
        if (transformSupportPoolBean.getOptionalIndicationSwitch() != null) {
            indicationSwitch = transformSupportPoolBean.getOptionalIndicationSwitch();
        }
    }

    // ============================ security ============================

    public boolean isInsertAllowed() {
        return securityControl == null || securityControl.isInsertAllowed(this);
    }

    public boolean isRemoveAllowed() {
        return securityControl == null || securityControl.isRemoveAllowed(this);
    }

    public boolean isUpdateAllowed() {
        return securityControl == null || securityControl.isUpdateAllowed(this);
    }

    public boolean isViewFieldAllowed(final String fieldName) {
        return securityControl == null || securityControl.isViewFieldAllowed(this, fieldName);
    }

    /**
     * False for read-only fields, for the keys that the record control fills, for a stored line of
     * a document while its head row is neither locked nor new, and for fields the security control
     * keeps from being updated.
     */
    public boolean isUpdateFieldAllowed(final int index, final String fieldName) {
        if (readOnlyFieldNames.contains(fieldName) || KEY_FIELD_NAMES.contains(fieldName) || index < 0 || index >= rows.size()
                || (!modificationBuffer.isInserted(index) && !isParentRowEditable())) {
            return false;
        }
        return securityControl == null || (securityControl.isUpdateAllowed(this)
                && securityControl.isUpdateRowAllowed(this, rows.get(index))
                && securityControl.isUpdateFieldAllowed(this, rows.get(index), fieldName));
    }

    /**
     * True unless a block above is in document mode and the row linked there is neither locked nor new.
     */
    private boolean isParentRowEditable() {
        if (parentBlock == null) {
            return true;
        }
        if (parentBlock.documentMode) {
            return parentBlock.isLockedRow(parentBlock.linkedIndex) || parentBlock.isInsertedRow(parentBlock.linkedIndex);
        }
        return parentBlock.isParentRowEditable();
    }

    // ============================ loading ============================

    /**
     * Loads the rows again with the current criteria: any running load is stopped, the rows and
     * changes are cleared, and a new loader thread is started. Sub-blocks are cleared too.
     */
    public void loadData() {
        stopLoading();
        clear();
        if (parentBlock == null) {
            dropKeptRows();
        }
        requestedIndex = -1;
        final BufferingThread thread = createBufferingThread();
        if (thread == null) {
            return;
        }
        bufferingThread = thread;
        loading = true;
        fireBlockInitiated();
        thread.addBufferingThreadListener(new BufferingThreadListener() {

            @Override
            public void bufferStarted(final BufferingThread source, final File tempFile) {
            }

            @Override
            public void bufferLoaded(final BufferingThread source, final File tempFile, final Object[] loadedObjects) {
                final Object[] objects = loadedObjects.clone();
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        if (bufferingThread == source) {
                            appendRows(objects);
                        }
                    }
                });
            }

            @Override
            public void bufferFinished(final BufferingThread source, final File tempFile) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        if (bufferingThread == source) {
                            bufferingThread = null;
                            loading = false;
                            fireBlockDataExhausted();
                        }
                    }
                });
            }

            @Override
            public void bufferCancelled(final BufferingThread source, final File tempFile) {
            }
        });
        thread.start();
    }

    /**
     * Takes the given records as the block's rows, as a load would, without a loader; the views
     * show the record at requestedIndex.
     */
    public void loadObjects(final List<Object> objects, final int requestedIndex) {
        stopLoading();
        clear();
        if (parentBlock == null) {
            dropKeptRows();
        }
        this.requestedIndex = requestedIndex;
        fireBlockInitiated();
        if (objects != null && !objects.isEmpty()) {
            appendRows(objects.toArray());
        }
        fireBlockDataExhausted();
    }

    /**
     * The row the views should show after loadObjects, or -1.
     */
    public int getRequestedIndex() {
        return requestedIndex;
    }

    /**
     * True from loadData until the loader has delivered its last row.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Stops a running load; the rows loaded so far stay and the block reports them truncated.
     */
    public void stopLoading() {
        final BufferingThread thread = bufferingThread;
        if (thread != null) {
            bufferingThread = null;
            thread.scheduleExit();
            loading = false;
            fireBlockDataTruncated();
        }
    }

    /**
     * Drops the rows and changes of this block and of its sub-blocks.
     */
    public void clear() {
        rows.clear();
        originals.clear();
        modificationBuffer.clear();
        fireBlockCleared();
        for (Block subBlock : subBlocks) {
            subBlock.stopLoading();
            subBlock.clear();
            subBlock.parentRow = null;
        }
    }

    /**
     * Loads the sub-blocks for the given row: each sub-block's criteria become one "=" item per
     * non-null simple property of the row (unless the sub-block keeps its own criteria), so its
     * loader picks the keys it needs (recKey, orgId, ...). A negative index clears them. A
     * sub-block's changed rows are kept for the row they belong to and shown again for it.
     */
    public void linkSubBlocks(final int index) {
        final Object row = index >= 0 && index < rows.size() ? rows.get(index) : null;
        linkedIndex = row == null ? -1 : index;
        for (Block subBlock : subBlocks) {
            // changed rows stay with the parent row they were entered under, and come back with it
            subBlock.keepChanges();
            subBlock.parentRow = row;
            if (row != null && subBlock.takeKeptRows(row)) {
                continue;
            }
            if (row == null || modificationBuffer.isInserted(index)) {
                subBlock.stopLoading();
                subBlock.clear();
                continue;
            }
            if (!subBlock.getCriteria().isContentMaintained()) {
                subBlock.getCriteria().clearCriteriaItems();
                for (CriteriaItem criteriaItem : toCriteriaItems(row)) {
                    subBlock.getCriteria().addCriteriaItem(criteriaItem);
                }
            }
            subBlock.loadData();
        }
    }

    /**
     * A copy of this block that loads all rows at once (no pagination), in the calling thread,
     * with the same criteria and value contexts; used to export or read every row.
     */
    public Block createAndLoadExportBlock() {
        final Block exportBlock = new Block(templateClass, bufferingThreadClass, viewTemplateClass);
        for (ValueContext valueContext : getValueContexts()) {
            exportBlock.addValueContext(valueContext);
        }
        for (CriteriaItem criteriaItem : criteria.getCriteriaItems()) {
            exportBlock.criteria.addCriteriaItem(criteriaItem);
        }
        for (OrderItem orderItem : criteria.getOrderItems()) {
            exportBlock.criteria.addOrderItem(orderItem);
        }
        exportBlock.transformSupports.addAll(transformSupports);
        exportBlock.securityControl = securityControl;
        exportBlock.hints = hints.clone();
        final BufferingThread thread = exportBlock.createBufferingThread();
        if (thread != null) {
            thread.addBufferingThreadListener(new BufferingThreadListener() {

                @Override
                public void bufferStarted(final BufferingThread source, final File tempFile) {
                }

                @Override
                public void bufferLoaded(final BufferingThread source, final File tempFile, final Object[] loadedObjects) {
                    exportBlock.rows.addAll(Arrays.asList(loadedObjects));
                }

                @Override
                public void bufferFinished(final BufferingThread source, final File tempFile) {
                }

                @Override
                public void bufferCancelled(final BufferingThread source, final File tempFile) {
                }
            });
            thread.run();
        }
        return exportBlock;
    }

    /**
     * Stops loading and releases the rows, listeners and the helpers' resources, sub-blocks
     * included.
     */
    public void cleanup() {
        stopLoading();
        rows.clear();
        originals.clear();
        modificationBuffer.clear();
        for (Block subBlock : subBlocks) {
            subBlock.cleanup();
        }
        for (Validator validator : validators) {
            validator.cleanup();
        }
        for (TransformSupport transformSupport : transformSupports) {
            transformSupport.cleanup();
        }
        for (Automator automator : automators) {
            automator.cleanup();
        }
        for (Calculator calculator : calculators) {
            calculator.cleanup();
        }
        for (TransformSupportPool transformSupportPool : transformSupportPools) {
            transformSupportPool.cleanup();
        }
        cleanupHelpers();
        synchronized (blockListeners) {
            blockListeners.clear();
        }
    }

    // ============================ reading ============================

    public int getBlockSize() {
        return rows.size();
    }

    /**
     * The row at the index, or, with a target class, a copy of it as that class.
     */
    public Object readObjectNow(final int index, final Class targetClass) {
        if (index < 0 || index >= rows.size()) {
            return null;
        }
        final Object row = rows.get(index);
        return targetClass == null || targetClass.isInstance(row) ? row : copyAs(row, targetClass);
    }

    public List<Object> readObjectsNow(final Collection<Integer> indexes, final Class targetClass) {
        final List<Object> objects = new ArrayList<Object>();
        for (Integer index : new TreeSet<Integer>(indexes)) {
            final Object object = readObjectNow(index, targetClass);
            if (object != null) {
                objects.add(object);
            }
        }
        return objects;
    }

    public int indexOf(final Object row) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The value a view shows for the field of a row: the transformed value when a transform
     * support fills this field, otherwise the bean's property.
     */
    public Object getFieldValue(final int index, final String fieldName) {
        final Object row = readObjectNow(index, null);
        if (row == null) {
            return null;
        }
        final TransformSupport transformSupport = getTransformSupport(fieldName);
        try {
            if (transformSupport != null) {
                final Object boundValue = PropertyUtils.getProperty(row, transformSupport.getBoundFieldName());
                return transformSupport.transform(boundValue, row, getValueContexts());
            }
            return PropertyUtils.isReadable(row, fieldName) ? PropertyUtils.getProperty(row, fieldName) : null;
        } catch (Exception ex) {
            LOG.error("error reading field " + fieldName, ex);
            return null;
        }
    }

    /**
     * The value of the field of a row as stored in the bean; for a display field that is not a
     * property, its transformed value.
     */
    public Object getContextValue(final int index, final String fieldName) {
        final Object row = readObjectNow(index, null);
        if (row == null || fieldName == null) {
            return null;
        }
        try {
            return PropertyUtils.isReadable(row, fieldName) ? PropertyUtils.getProperty(row, fieldName) : getFieldValue(index, fieldName);
        } catch (Exception ex) {
            LOG.error("error reading field " + fieldName, ex);
            return null;
        }
    }

    public boolean isModified() {
        return modificationBuffer.hasUncommittedChanges();
    }

    /**
     * True when this block or one of its sub-blocks has changes not committed.
     */
    public boolean hasUncommittedChanges() {
        if (modificationBuffer.hasUncommittedChanges() || !keptRows.isEmpty()) {
            return true;
        }
        for (Block subBlock : subBlocks) {
            if (subBlock.hasUncommittedChanges()) {
                return true;
            }
        }
        return false;
    }

    public boolean isInsertedRow(final int index) {
        return modificationBuffer.isInserted(index);
    }

    public boolean isUpdatedRow(final int index) {
        return modificationBuffer.isUpdated(index);
    }

    public boolean isUpdatedField(final int index, final String fieldName) {
        return modificationBuffer.isUpdatedField(index, fieldName);
    }

    public boolean isRemovedRow(final int index) {
        return modificationBuffer.isRemoved(index);
    }

    public boolean isLockedRow(final int index) {
        return modificationBuffer.isLocked(index);
    }

    // ============================ changing ============================

    /**
     * Inserts a new row at the index (the end when out of range), filled by the defaults applier.
     *
     * @return the index of the new row, or -1 when inserting is not allowed or fails
     */
    public int insert(final int index) {
        if (!isInsertAllowed() || (securityControl != null && !securityControl.preInsert(this))) {
            return -1;
        }
        try {
            final Object newRow = getEffectiveTemplateClass().getDeclaredConstructor().newInstance();
            if (defaultsApplier != null) {
                final ValueContext[] contexts = getValueContexts();
                defaultsApplier.initialize(contexts);
                defaultsApplier.applyDefaults(newRow, contexts);
                defaultsApplier.cleanup();
            }
            return insertRow(index, newRow);
        } catch (Exception ex) {
            LOG.error("error inserting", ex);
            return -1;
        }
    }

    /**
     * Inserts a copy of the row after it, cleared by the duplicate resetter.
     *
     * @return the index of the copy, or -1 when inserting is not allowed or fails
     */
    public int duplicate(final int index) {
        final Object source = readObjectNow(index, null);
        if (source == null || !isInsertAllowed() || (securityControl != null && !securityControl.preInsert(this))) {
            return -1;
        }
        final Object copy = copyAs(source, source.getClass());
        if (copy == null) {
            return -1;
        }
        try {
            // the copy is a new record, stored under a key of its own
            if (PropertyUtils.isWriteable(copy, PROPERTY_REC_KEY)) {
                PropertyUtils.setProperty(copy, PROPERTY_REC_KEY, null);
            }
        } catch (Exception ex) {
            LOG.error("error clearing the key of the copy", ex);
        }
        if (duplicateResetter != null) {
            final ValueContext[] contexts = getValueContexts();
            duplicateResetter.initialize(contexts);
            duplicateResetter.resetDuplicate(copy, contexts);
            duplicateResetter.cleanup();
        }
        return insertRow(index + 1, copy);
    }

    /**
     * Sets a field of a row, logs the update and runs the automators whose source is that field.
     *
     * @return false when the value cannot be set
     */
    public boolean updateField(final int index, final String fieldName, final Object value) {
        final Object row = readObjectNow(index, null);
        if (row == null) {
            return false;
        }
        try {
            keepOriginal(index, row);
            BeanUtils.setProperty(row, fieldName, value);
            modificationBuffer.logUpdate(index, row, fieldName);
            final ValueContext[] contexts = getValueContexts();
            for (Automator automator : automators) {
                if (fieldName.equals(automator.getSourceFieldName())) {
                    automator.initialize(contexts);
                    automator.action(row, contexts);
                    automator.cleanup();
                    for (String targetFieldName : automator.getTargetFieldNames()) {
                        modificationBuffer.logUpdate(index, row, targetFieldName);
                    }
                }
            }
            fireBlockModified(index, BlockModification.UPDATE, row);
            return true;
        } catch (Exception ex) {
            LOG.error("error updating field " + fieldName, ex);
            return false;
        }
    }

    /**
     * Marks a row for removal at the next commit.
     *
     * @return false when removing it is not allowed
     */
    public boolean remove(final int index) {
        final Object row = readObjectNow(index, null);
        if (row == null || !isRemoveAllowed()
                || (securityControl != null && (!securityControl.isRemoveRowAllowed(this, row) || !securityControl.preDelete(this, row)))) {
            return false;
        }
        modificationBuffer.logRemove(index, row);
        fireBlockModified(index, BlockModification.REMOVE, row);
        return true;
    }

    /**
     * Checks with the record control that the row still exists and opens it for editing.
     *
     * @return false when the record no longer exists or cannot be read
     */
    public boolean lock(final int index) {
        Object row = readObjectNow(index, null);
        if (row == null) {
            return false;
        }
        if (!modificationBuffer.isInserted(index) && !modificationBuffer.isLocked(index)) {
            final RecordControl recordControl = createRecordControl();
            if (recordControl != null) {
                try {
                    final Object stored = recordControl.lock(this, row);
                    if (stored == null) {
                        return false;
                    }
                    // the row is edited as it is stored now
                    if (stored != row && stored.getClass() == row.getClass()) {
                        rows.set(index, stored);
                        row = stored;
                    }
                } catch (Exception ex) {
                    LOG.error("error locking", ex);
                    return false;
                }
            }
            keepOriginal(index, row);
        }
        modificationBuffer.logLock(index, row);
        fireBlockModified(index, BlockModification.LOCK, row);
        return true;
    }

    /**
     * The record as the record control reads it from where it is stored, or null.
     */
    Object readStored(final Object record) {
        final RecordControl recordControl = createRecordControl();
        try {
            return recordControl == null ? null : recordControl.lock(this, record);
        } catch (Exception ex) {
            LOG.error("error reading", ex);
            return null;
        }
    }

    /**
     * Puts a new object in place of the row. With byPassRecordControl the object is taken as
     * already stored; otherwise it is logged as an update for the next commit.
     */
    public void replaceAt(final int index, final Object newRow, final boolean byPassRecordControl) {
        if (index < 0 || index >= rows.size()) {
            return;
        }
        if (!byPassRecordControl) {
            keepOriginal(index, rows.get(index));
        }
        rows.set(index, newRow);
        if (byPassRecordControl) {
            if (modificationBuffer.isLocked(index)) {
                modificationBuffer.logLock(index, newRow);
            }
        } else {
            // a new row stays logged once: the insert is stored with its latest update
            modificationBuffer.logUpdate(index, newRow, null);
        }
        fireBlockModified(index, BlockModification.UPDATE, newRow);
    }

    /**
     * Runs the validators over one row.
     *
     * @return the failed validations, highest level first, each with the row set
     */
    public List<Validation> validate(final int index) {
        final Object row = readObjectNow(index, null);
        final List<Validation> validations = new ArrayList<Validation>();
        if (row == null) {
            return validations;
        }
        final ValueContext[] contexts = getValueContexts();
        final List<Validator> sorted = new ArrayList<Validator>(validators);
        Collections.sort(sorted, (v1, v2) -> v2.getPriority() - v1.getPriority());
        for (Validator validator : sorted) {
            validator.initialize(contexts);
            final Validation validation = validator.validate(row, contexts);
            if (validation != null) {
                validation.setRow(index);
                if (validation.getValidatorDescription() == null) {
                    validation.setValidatorDescription(validator.getDescription());
                }
                validations.add(validation);
                if (validator.suspendOthersWhenFail()) {
                    break;
                }
            }
        }
        Collections.sort(validations, (v1, v2) -> v2.getResultLevel() - v1.getResultLevel());
        return validations;
    }

    /**
     * Validates every inserted or updated row (sub-blocks included).
     */
    public List<Validation> validateChanges() {
        final List<Validation> validations = validateOwnChanges();
        for (Block subBlock : subBlocks) {
            validations.addAll(subBlock.validateChanges());
        }
        return validations;
    }

    /**
     * Stores the changes of this block, then of its sub-blocks, through the record control named
     * by recordControlClassName. A block's changes are validated before they are stored, a
     * sub-block's after its parent's (its checks may look the new parent up). All or nothing:
     * when a change fails validation at error level or cannot be stored, what this commit stored
     * before is put back and the changes stay to be mended.
     *
     * @return true when everything was stored (or there was nothing to store)
     * @throws Exception the failure of the record control, or of the validations
     */
    public boolean commit() throws Exception {
        final List<StoredChanges> stored = new ArrayList<StoredChanges>();
        try {
            store(stored);
        } catch (Exception ex) {
            for (int i = stored.size() - 1; i >= 0; i--) {
                stored.get(i).putBack();
            }
            throw ex;
        }
        // sub-blocks first, so that a block's views find its sub-blocks committed
        for (int i = stored.size() - 1; i >= 0; i--) {
            stored.get(i).block.takeStored(stored.get(i));
        }
        return true;
    }

    /**
     * Drops all changes of this block and its sub-blocks: new rows go, changed rows get their
     * loaded values back, removed rows stay.
     */
    public void revert() {
        final List<Integer> insertedIndexes = new ArrayList<Integer>();
        for (int i = 0; i < rows.size(); i++) {
            if (modificationBuffer.isInserted(i)) {
                insertedIndexes.add(i);
            } else if (originals.containsKey(i)) {
                rows.set(i, originals.get(i));
            }
        }
        Collections.reverse(insertedIndexes);
        for (int index : insertedIndexes) {
            rows.remove(index);
        }
        originals.clear();
        modificationBuffer.clear();
        keptRows.clear();
        for (Block subBlock : subBlocks) {
            subBlock.revert();
        }
        fireBlockModified(-1, BlockModification.REVERT, null);
    }

    /**
     * Takes the changes as the block's loaded data without storing them: removed rows go and the
     * change log is cleared.
     */
    public void mergeModificationToFile() {
        final List<Object> kept = new ArrayList<Object>();
        for (int i = 0; i < rows.size(); i++) {
            if (!modificationBuffer.isRemoved(i)) {
                kept.add(rows.get(i));
            }
        }
        rows.clear();
        rows.addAll(kept);
        originals.clear();
        modificationBuffer.clear();
        fireBlockModified(-1, BlockModification.COMMIT, null);
    }

    // ============================ private ============================

    private List<Validation> validateOwnChanges() {
        final List<Validation> validations = new ArrayList<Validation>();
        for (KeptRows kept : keptRows) {
            swap(kept);
            try {
                validations.addAll(validateShownChanges());
            } finally {
                swap(kept);
            }
        }
        validations.addAll(validateShownChanges());
        return validations;
    }

    private List<Validation> validateShownChanges() {
        final List<Validation> validations = new ArrayList<Validation>();
        for (int i = 0; i < rows.size(); i++) {
            if ((modificationBuffer.isInserted(i) || modificationBuffer.isUpdated(i)) && !modificationBuffer.isRemoved(i)) {
                validations.addAll(validate(i));
            }
        }
        return validations;
    }

    /**
     * Validates and stores the changes of this block (the kept rows of each other parent row,
     * then the rows shown), then of its sub-blocks, noting each stored change in stored.
     */
    private void store(final List<StoredChanges> stored) throws Exception {
        for (Validation validation : validateOwnChanges()) {
            if (validation.getResultLevel() >= Validator.RESULT_LEVEL_ERROR) {
                throw new IllegalStateException(validation.getResultDescription());
            }
        }
        for (KeptRows kept : keptRows) {
            swap(kept);
            try {
                stored.add(storeShownChanges(kept));
            } finally {
                swap(kept);
            }
        }
        stored.add(storeShownChanges(null));
        for (Block subBlock : subBlocks) {
            subBlock.store(stored);
        }
    }

    private StoredChanges storeShownChanges(final KeptRows kept) throws Exception {
        final StoredChanges storedChanges = new StoredChanges(this, kept, modificationBuffer.getInsertedForCommit(),
                modificationBuffer.getUpdatedForCommit(), modificationBuffer.getRemovedForCommit(), originals);
        if (modificationBuffer.hasUncommittedChanges()) {
            final RecordControl recordControl = createRecordControl();
            if (recordControl == null) {
                throw new IllegalStateException("no record control");
            }
            recordControl.commit(this, storedChanges.inserted, storedChanges.updated, storedChanges.removed);
        }
        return storedChanges;
    }

    /**
     * Takes the stored changes as the block's rows; the kept rows, stored too, are dropped (their
     * parent row loads them again).
     */
    private void takeStored(final StoredChanges storedChanges) {
        if (storedChanges.kept != null) {
            return;
        }
        final boolean keptStored = !keptRows.isEmpty();
        keptRows.clear();
        if (!modificationBuffer.hasUncommittedChanges()) {
            if (!modificationBuffer.isEmpty() || keptStored) {
                modificationBuffer.clear();
                originals.clear();
                fireBlockModified(-1, BlockModification.COMMIT, null);
            }
            return;
        }
        for (Map.Entry<Integer, Object> entry : storedChanges.inserted.entrySet()) {
            rows.set(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Integer, Object> entry : storedChanges.updated.entrySet()) {
            rows.set(entry.getKey(), entry.getValue());
        }
        final List<Object> kept = new ArrayList<Object>();
        for (int i = 0; i < rows.size(); i++) {
            if (!modificationBuffer.isRemoved(i)) {
                kept.add(rows.get(i));
            }
        }
        rows.clear();
        rows.addAll(kept);
        originals.clear();
        modificationBuffer.clear();
        fireBlockModified(-1, BlockModification.COMMIT, null);
    }

    /**
     * Keeps the changed rows (of this block and its sub-blocks) for the parent row they belong to.
     */
    private void keepChanges() {
        for (Block subBlock : subBlocks) {
            subBlock.keepChanges();
        }
        if (modificationBuffer.hasUncommittedChanges()) {
            final KeptRows kept = new KeptRows(templateClass);
            kept.parentRow = parentRow;
            kept.rows.addAll(rows);
            kept.originals.putAll(originals);
            kept.changes.recover(modificationBuffer);
            keptRows.add(kept);
        }
    }

    /**
     * Shows the rows kept for the parent row (or kept while no parent row was linked).
     *
     * @return false when none are kept for it
     */
    private boolean takeKeptRows(final Object row) {
        for (KeptRows kept : keptRows) {
            if (kept.parentRow == null || isSameRow(kept.parentRow, row)) {
                keptRows.remove(kept);
                loadObjects(kept.rows, -1);
                originals.putAll(kept.originals);
                modificationBuffer.recover(kept.changes);
                fireBlockModified(-1, BlockModification.UPDATE, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Exchanges the block's rows, their originals, changes and parent row with the kept ones.
     */
    private void swap(final KeptRows kept) {
        final List<Object> keptList = new ArrayList<Object>(kept.rows);
        kept.rows.clear();
        kept.rows.addAll(rows);
        rows.clear();
        rows.addAll(keptList);
        final Map<Integer, Object> keptOriginals = new HashMap<Integer, Object>(kept.originals);
        kept.originals.clear();
        kept.originals.putAll(originals);
        originals.clear();
        originals.putAll(keptOriginals);
        final BlockModificationBuffer changes = modificationBuffer.createCopy();
        modificationBuffer.recover(kept.changes);
        kept.changes.recover(changes);
        final Object row = parentRow;
        parentRow = kept.parentRow;
        kept.parentRow = row;
    }

    private void dropKeptRows() {
        for (Block subBlock : subBlocks) {
            subBlock.keptRows.clear();
            subBlock.dropKeptRows();
        }
    }

    /**
     * The same object, or a stored row with the same recKey (loaded again).
     */
    private static boolean isSameRow(final Object row1, final Object row2) {
        try {
            final Object recKey = PropertyUtils.isReadable(row1, PROPERTY_REC_KEY) ? PropertyUtils.getProperty(row1, PROPERTY_REC_KEY) : null;
            return row1 == row2 || (recKey != null && PropertyUtils.isReadable(row2, PROPERTY_REC_KEY)
                    && recKey.equals(PropertyUtils.getProperty(row2, PROPERTY_REC_KEY)));
        } catch (Exception ex) {
            LOG.error("error reading " + PROPERTY_REC_KEY, ex);
            return row1 == row2;
        }
    }

    private int insertRow(final int index, final Object newRow) {
        final int at = index < 0 || index > rows.size() ? rows.size() : index;
        rows.add(at, newRow);
        final Map<Integer, Object> shifted = new HashMap<Integer, Object>();
        for (Map.Entry<Integer, Object> entry : originals.entrySet()) {
            shifted.put(entry.getKey() >= at ? entry.getKey() + 1 : entry.getKey(), entry.getValue());
        }
        originals.clear();
        originals.putAll(shifted);
        modificationBuffer.logInsert(at, newRow);
        fireBlockModified(at, BlockModification.INSERT, newRow);
        return at;
    }

    private void keepOriginal(final int index, final Object row) {
        if (!originals.containsKey(index) && !modificationBuffer.isInserted(index)) {
            originals.put(index, copyAs(row, row.getClass()));
        }
    }

    private void appendRows(final Object[] objects) {
        rows.addAll(Arrays.asList(objects));
        fireBlockSizeIncreased(objects);
    }

    private BufferingThread createBufferingThread() {
        // a block built without a loader reads its bean's table
        final Class threadClass = bufferingThreadClass == null ? DefaultDatabaseBufferingThread.class : bufferingThreadClass;
        try {
            final Constructor constructor = threadClass.getDeclaredConstructor(Block.class);
            constructor.setAccessible(true);
            return (BufferingThread) constructor.newInstance(this);
        } catch (Exception ex) {
            LOG.error("error creating buffering thread", ex);
            return null;
        }
    }

    private RecordControl createRecordControl() {
        final String className = System.getProperty(RecordControl.RECORD_CONTROL_CLASS_NAME);
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return (RecordControl) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception ex) {
            LOG.error("error creating record control", ex);
            return null;
        }
    }

    private void cleanupHelpers() {
        if (defaultsApplier != null) {
            defaultsApplier.cleanup();
        }
        if (duplicateResetter != null) {
            duplicateResetter.cleanup();
        }
        if (dynamicTitleBuilder != null) {
            dynamicTitleBuilder.cleanup();
        }
        if (indicationSwitch != null) {
            indicationSwitch.cleanup();
        }
        if (securityControl != null) {
            securityControl.cleanup();
        }
        if (selectionControl != null) {
            selectionControl.cleanup();
        }
        for (RendererDelegate rendererDelegate : rendererDelegates.values()) {
            rendererDelegate.cleanup();
        }
        for (ToolTipSwitch toolTipSwitch : toolTipSwitches) {
            toolTipSwitch.cleanup();
        }
    }

    private static Object copyAs(final Object source, final Class targetClass) {
        try {
            final Object copy = targetClass.getDeclaredConstructor().newInstance();
            PropertyUtils.copyProperties(copy, source);
            return copy;
        } catch (Exception ex) {
            LOG.error("error copying bean", ex);
            return null;
        }
    }

    /**
     * One "=" criteria item per readable property of simple type with a value.
     */
    static List<CriteriaItem> toCriteriaItems(final Object row) {
        final List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(row)) {
            final Class type = descriptor.getPropertyType();
            if (PROPERTY_CLASS.equals(descriptor.getName()) || descriptor.getReadMethod() == null || type == null
                    || !(type == String.class || type == Character.class || type == char.class
                    || Number.class.isAssignableFrom(type) || Date.class.isAssignableFrom(type) || type.isPrimitive())) {
                continue;
            }
            try {
                final Object value = PropertyUtils.getProperty(row, descriptor.getName());
                if (value != null) {
                    final CriteriaItem criteriaItem = new CriteriaItem(descriptor.getName(), type);
                    criteriaItem.setKeyWord(CriteriaItem.KEY_WORD_EQUAL);
                    criteriaItem.setValue(value);
                    criteriaItems.add(criteriaItem);
                }
            } catch (Exception ex) {
                LOG.error("error reading " + descriptor.getName(), ex);
            }
        }
        return criteriaItems;
    }

    private List<BlockListener> copyListeners() {
        synchronized (blockListeners) {
            return new ArrayList<BlockListener>(blockListeners);
        }
    }

    private void fireBlockInitiated() {
        for (BlockListener listener : copyListeners()) {
            listener.blockInitiated(this);
        }
    }

    private void fireBlockSizeIncreased(final Object[] objects) {
        for (BlockListener listener : copyListeners()) {
            listener.blockSizeIncreased(this, objects);
        }
    }

    private void fireBlockDataExhausted() {
        for (BlockListener listener : copyListeners()) {
            listener.blockDataExhausted(this);
        }
    }

    private void fireBlockDataTruncated() {
        for (BlockListener listener : copyListeners()) {
            listener.blockDataTruncated(this);
        }
    }

    private void fireBlockDataRealized() {
        final Object[] objects = rows.toArray();
        for (BlockListener listener : copyListeners()) {
            listener.blockDataRealized(this, 0, objects.length - 1, objects);
        }
    }

    private void fireBlockCleared() {
        for (BlockListener listener : copyListeners()) {
            listener.blockCleared(this);
        }
    }

    private void fireBlockModified(final int index, final int modified, final Object modifiedObject) {
        for (BlockListener listener : copyListeners()) {
            listener.blockModified(this, index, modified, modifiedObject);
        }
    }

    /**
     * The changed rows of a block kept for one row of its parent.
     */
    private static final class KeptRows {
        private final List<Object> rows = new ArrayList<Object>();
        private final Map<Integer, Object> originals = new HashMap<Integer, Object>();
        private final BlockModificationBuffer changes;
        private Object parentRow;

        private KeptRows(final Class templateClass) {
            changes = new BlockModificationBuffer(templateClass);
        }
    }

    /**
     * The changes of a block that a commit has stored, and how to put them back.
     */
    private static final class StoredChanges {
        private final Block block;
        private final KeptRows kept;
        private final Map<Integer, Object> inserted;
        private final Map<Integer, Object> updated;
        private final Map<Integer, Object> removed;
        private final Map<Integer, Object> originals;

        private StoredChanges(final Block block, final KeptRows kept, final Map<Integer, Object> inserted,
                final Map<Integer, Object> updated, final Map<Integer, Object> removed, final Map<Integer, Object> originals) {
            this.block = block;
            this.kept = kept;
            this.inserted = inserted;
            this.updated = updated;
            this.removed = removed;
            this.originals = new HashMap<Integer, Object>(originals);
        }

        /**
         * Removes the inserted rows again and stores the updated and removed rows as they were
         * loaded.
         */
        private void putBack() {
            if (inserted.isEmpty() && updated.isEmpty() && removed.isEmpty()) {
                return;
            }
            final Map<Integer, Object> loaded = new HashMap<Integer, Object>();
            for (Integer index : updated.keySet()) {
                loaded.put(index, originals.get(index));
            }
            for (Map.Entry<Integer, Object> entry : removed.entrySet()) {
                loaded.put(entry.getKey(), originals.containsKey(entry.getKey()) ? originals.get(entry.getKey()) : entry.getValue());
            }
            loaded.values().removeIf(row -> row == null);
            try {
                block.createRecordControl().commit(block, new HashMap<Integer, Object>(), loaded, new HashMap<Integer, Object>(inserted));
            } catch (Exception ex) {
                LOG.error("error putting back stored changes", ex);
            }
        }
    }

    /**
     * The kinds of change passed to BlockListener.blockModified.
     */
    public static final class BlockModification {
        public static final int INSERT = 0;
        public static final int UPDATE = 1;
        public static final int REMOVE = 2;
        public static final int LOCK = 3;
        public static final int COMMIT = 4;
        public static final int REVERT = 5;

        private BlockModification() {
        }
    }
}
