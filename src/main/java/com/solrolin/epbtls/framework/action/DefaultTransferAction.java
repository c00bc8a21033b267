/*
 * Lets the user pick rows of another application and turns each picked row into a new line of the
 * edited document. act records the destination head or line in fields, then pickSourceBeans builds
 * a read-only, multi-select source block from the subclass hooks. This action is registered as one
 * of that block's value contexts, so the source side can read the destination beans and codes
 * through getContextValue while the dialog is open. Picked rows then go to transfer, which inserts
 * lines and fills them with copyFields. The destination block is either the line block given to
 * the constructor or the head sub-block chosen by findDestinationBlock.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Calculator;
import com.bririren.framework.CommonViewBuilder;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.LOVBean;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.MultiSelectAction;
import com.bririren.framework.SecurityControl;
import com.bririren.framework.SelectionControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.TransferAction;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Transfers rows of another application (e.g. outstanding lines of source documents) into the
 * document: the user searches and picks source rows, and each picked row becomes a new line of
 * the document (its fields copied by name), in the given line block or else in the head's line
 * block that has most fields in common with the source rows.
 * The action is the value context TransferAction.CONTEXT_NAME_TRANSFER_ACTION of the source block;
 * destinationBean is the document head (or the chosen line) and destinationLineBean the chosen
 * line.
 */
public abstract class DefaultTransferAction extends SingleSelectAction implements ValueContext {

    /**
     * These are the value ids that getContextValue answers, besides
     * TransferAction.VALUE_ID_DESTINATION_BEAN.
     */
    public static final String VALUE_ID_DESTINATION_LINE_BEAN = "destinationLineBean";
    public static final String VALUE_ID_SOURCE_APP_CODE = "sourceAppCode";
    public static final String VALUE_ID_DESTINATION_APP_CODE = "destinationAppCode";
    public static final String VALUE_ID_TRANS_TYPE = "transType";
    public static final String VALUE_ID_AMOUNT_FIELD_NAME = "amountFieldName";

    private static final Log LOG = LogFactory.getLog(DefaultTransferAction.class);
    // keys and bookkeeping of the destination line are its own
    private static final Set<String> UNCOPIED_FIELD_NAMES = new HashSet<String>(
            Arrays.asList("class", "recKey", "masRecKey", "timeStamp", "lineNo", "createDate", "createUserId", "lastupdate", "lastupdateUserId"));
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final Block lineBlock;
    private final Properties clientConfig;
    private final Class sourceTemplateClass;
    private final Class sourceBufferingThreadClass;
    private final String amountFieldName;
    private final String sourceAppCode;
    private final String destinationAppCode;
    /**
     * Set only by the constructor that takes it; the other constructors leave it 0.
     */
    private final int transType;
    /**
     * Set on each act and kept afterwards; only read through getContextValue.
     */
    private Object destinationBean;
    private Object destinationLineBean;

    public abstract Set<CriteriaItem> setupPreloadedCriteriaItems();

    public abstract List<TransformSupport> setupTransformSupports();

    public abstract Map<String, LOVBean> setupLOVBeans();

    /**
     * A null result leaves the source block's selection control unset; the same holds for
     * setupSecurityControl.
     */
    public SelectionControl setupSelectionControl() {
        return null;
    }

    /**
     * An empty list adds no calculators to the source block.
     */
    public List<Calculator> setupCalculators() {
        return new ArrayList<Calculator>();
    }

    public SecurityControl setupSecurityControl() {
        return null;
    }

    /**
     * true searches the source rows as soon as the dialog opens.
     */
    protected boolean allowAutoQuery() {
        return false;
    }

    /**
     * true puts the first picked row into the chosen line itself instead of adding it.
     */
    protected boolean replaceTopBlock() {
        return false;
    }

    /**
     * Transfers into the document shown in the view (into its head's line block).
     */
    @SuppressWarnings("deprecation")
    public DefaultTransferAction(final View compoundView, final Properties clientConfig, final Class sourceTemplateClass,
            final Class sourceBufferingThreadClass, final String sourceAppCode, final String destinationAppCode) {
        this(compoundView, clientConfig, sourceTemplateClass, sourceBufferingThreadClass, sourceAppCode, destinationAppCode, 0);
    }

    @SuppressWarnings("deprecation")
    public DefaultTransferAction(final View compoundView, final Properties clientConfig, final Class sourceTemplateClass,
            final Class sourceBufferingThreadClass, final String sourceAppCode, final String destinationAppCode, final int transType) {
        super(compoundView, -1);
        // Without a line block, transfer picks the destination among the head's sub-blocks.
        this.lineBlock = null;
        this.clientConfig = clientConfig;
        this.sourceTemplateClass = sourceTemplateClass;
        this.sourceBufferingThreadClass = sourceBufferingThreadClass;
        this.amountFieldName = null;
        this.sourceAppCode = sourceAppCode;
        this.destinationAppCode = destinationAppCode;
        this.transType = transType;
        putValue(Action.NAME, bundle.getString("ACTION_TRANSFER"));
    }

    /**
     * Transfers into the line block, at its chosen line; amountFieldName names the source amount.
     */
    public DefaultTransferAction(final View compoundView, final Block lineBlock, final Properties clientConfig,
            final Class sourceTemplateClass, final Class sourceBufferingThreadClass, final String amountFieldName,
            final String sourceAppCode, final String destinationAppCode) {
        // Here the selection belongs to the line block, so the selected bean is a line.
        super(compoundView, lineBlock);
        this.lineBlock = lineBlock;
        this.clientConfig = clientConfig;
        this.sourceTemplateClass = sourceTemplateClass;
        this.sourceBufferingThreadClass = sourceBufferingThreadClass;
        this.amountFieldName = amountFieldName;
        this.sourceAppCode = sourceAppCode;
        this.destinationAppCode = destinationAppCode;
        this.transType = 0;
        putValue(Action.NAME, bundle.getString("ACTION_TRANSFER"));
    }

    @Override
    public void act(final Object selectedBean) {
        try {
            // Transfers are allowed only while the document is being edited; otherwise the user
            // gets a message and nothing changes.
            if (!DocumentViewBuilder.isEditing(compoundView)) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_EDITING_REQUIRED"), (String) getValue(Action.NAME),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            final int selectionIndex = getSelectionIndex();
            destinationBean = block.readObjectNow(selectionIndex, null);
            // In line-block mode the selected line is both the destination bean and the
            // destination line bean. In head mode the line bean is null.
            destinationLineBean = lineBlock == null ? null : destinationBean;
            final List<Object> pickedBeans = pickSourceBeans();
            if (pickedBeans.isEmpty()) {
                return;
            }
            // Head mode passes -1, so replaceTopBlock can never replace a line there.
            transfer(pickedBeans, lineBlock == null ? -1 : selectionIndex);
            pickedBeans.clear();
        } catch (Throwable thr) {
            LOG.error("error transferring", thr);
        }
    }

    /**
     * This is the context name under which the source block finds this action.
     */
    public String getConextName() {
        return TransferAction.CONTEXT_NAME_TRANSFER_ACTION;
    }

    /**
     * transType comes back boxed as an Integer; an unknown id gives null.
     */
    public Object getContextValue(final String valueId) {
        if (TransferAction.VALUE_ID_DESTINATION_BEAN.equals(valueId)) {
            return destinationBean;
        } else if (VALUE_ID_DESTINATION_LINE_BEAN.equals(valueId)) {
            return destinationLineBean;
        } else if (VALUE_ID_SOURCE_APP_CODE.equals(valueId)) {
            return sourceAppCode;
        } else if (VALUE_ID_DESTINATION_APP_CODE.equals(valueId)) {
            return destinationAppCode;
        } else if (VALUE_ID_TRANS_TYPE.equals(valueId)) {
            return transType;
        } else if (VALUE_ID_AMOUNT_FIELD_NAME.equals(valueId)) {
            return amountFieldName;
        }
        return null;
    }

    /**
     * Copies each source row into a new line of the destination block (after the line's defaults
     * are applied); with replaceTopBlock the first goes into the line at replacedIndex instead.
     *
     * @return the number of lines filled
     */
    protected int transfer(final List<Object> sourceBeans, final int replacedIndex) throws Exception {
        final Block destinationBlock = lineBlock != null ? lineBlock : findDestinationBlock();
        if (destinationBlock == null) {
            return 0;
        }
        int count = 0;
        for (Object sourceBean : sourceBeans) {
            final boolean replacing = count == 0 && replaceTopBlock() && replacedIndex >= 0;
            // Inserting at the block size appends a line. A negative index means the insert was
            // refused, so the loop stops and the count so far is returned.
            final int index = replacing ? replacedIndex : destinationBlock.insert(destinationBlock.getBlockSize());
            if (index < 0) {
                break;
            }
            // The new line is read after the insert, so fields the source does not supply keep the
            // values the block gave the new line.
            final Object line = destinationBlock.readObjectNow(index, null);
            copyFields(sourceBean, line);
            destinationBlock.replaceAt(index, line, false);
            count++;
        }
        return count;
    }

    /**
     * Searches and picks source rows in a dialog; empty when the user picks none.
     */
    private List<Object> pickSourceBeans() {
        // Each act uses a fresh source block, cleaned up once the dialog closes.
        final Block sourceBlock = new Block(sourceTemplateClass, sourceBufferingThreadClass);
        final ApplicationHome applicationHome = getApplicationHome();
        if (applicationHome != null) {
            sourceBlock.addValueContext(applicationHome);
        }
        // Registers this action as a value context, so the source block can reach the destination
        // beans, app codes, trans type and amount field name.
        sourceBlock.addValueContext(this);
        for (TransformSupport transformSupport : setupTransformSupports()) {
            sourceBlock.addTransformSupport(transformSupport);
        }
        for (Map.Entry<String, LOVBean> entry : setupLOVBeans().entrySet()) {
            sourceBlock.registerLOVBean(entry.getKey(), entry.getValue());
        }
        for (Calculator calculator : setupCalculators()) {
            sourceBlock.addCalculator(calculator);
        }
        final SelectionControl selectionControl = setupSelectionControl();
        if (selectionControl != null) {
            sourceBlock.setSelectionControl(selectionControl);
        }
        final SecurityControl securityControl = setupSecurityControl();
        if (securityControl != null) {
            sourceBlock.setSecurityControl(securityControl);
        }
        final View pickingView = MasterViewBuilder.buildMasterView(new Master(sourceBlock), clientConfig);
        // The picking view is read-only: editing, insert, duplicate and remove are switched off,
        // and only multi-selection is turned on.
        MasterViewBuilder.setStandardModificationEnabled(pickingView, sourceBlock, false);
        MasterViewBuilder.setInsertActionAvailable(pickingView, sourceBlock, false);
        MasterViewBuilder.setDuplicateActionAvailable(pickingView, sourceBlock, false);
        MasterViewBuilder.setRemoveActionAvailable(pickingView, sourceBlock, false);
        CommonViewBuilder.setMultiSelectionVisible(pickingView, sourceBlock, true);
        CommonViewBuilder.setPreloadedCriteriaItems(pickingView, setupPreloadedCriteriaItems());
        final List<Object> pickedBeans = new ArrayList<Object>();
        // The confirm action collects the non-null selected rows and closes the picking view.
        // Closing any other way leaves the list empty.
        CommonViewBuilder.installComponent(pickingView, sourceBlock, new MultiSelectAction(pickingView, sourceBlock, null) {

            {
                putValue(Action.NAME, bundle.getString("ACTION_CONFIRM_TRANSFER"));
            }

            @Override
            public void act(final List<Object> objects) {
                if (objects != null) {
                    for (Object object : objects) {
                        if (object != null) {
                            pickedBeans.add(object);
                        }
                    }
                }
                pickingView.cleanUpAndDisposeContainer();
            }
        }, false);
        if (allowAutoQuery()) {
            // With auto-query the search runs at once, adding no criteria beyond the preloaded
            // ones.
            CommonViewBuilder.queryWithPreloaded(pickingView, new HashSet<CriteriaItem>());
        }
        View.showDialog(pickingView, (String) getValue(Action.NAME));
        // The picked beans stay in the list after the source block is cleaned up.
        sourceBlock.cleanup();
        return pickedBeans;
    }

    /**
     * The head's line block with the most fields in common with the source rows.
     */
    private Block findDestinationBlock() {
        Block best = null;
        // Starting at 0 with a strict greater-than means a sub-block sharing no fields is never
        // chosen, and ties keep the earlier sub-block. For example, with shared counts 5, 5 and 3
        // the first wins. With no sub-blocks or no shared fields the result is null, and transfer
        // returns 0.
        int bestCount = 0;
        for (Block subBlock : block.getSubBlocks()) {
            int count = 0;
            for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(subBlock.getTemplateClass())) {
                if (!UNCOPIED_FIELD_NAMES.contains(descriptor.getName()) && hasProperty(sourceTemplateClass, descriptor.getName())) {
                    count++;
                }
            }
            if (count > bestCount) {
                best = subBlock;
                bestCount = count;
            }
        }
        return best;
    }

    private static void copyFields(final Object source, final Object destination) throws Exception {
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(destination)) {
            final String fieldName = descriptor.getName();
            // Bookkeeping fields, destination fields without a setter, and fields the source
            // cannot read are skipped.
            if (UNCOPIED_FIELD_NAMES.contains(fieldName) || descriptor.getWriteMethod() == null || !PropertyUtils.isReadable(source, fieldName)) {
                continue;
            }
            final PropertyDescriptor sourceDescriptor = PropertyUtils.getPropertyDescriptor(source, fieldName);
            // A field is copied only when the destination type accepts the source type. For
            // example, a BigDecimal source goes into a Number field, but an Integer source is
            // skipped for an int field, because int.class is not assignable from Integer.class.
            if (sourceDescriptor != null && descriptor.getPropertyType().isAssignableFrom(sourceDescriptor.getPropertyType())) {
                PropertyUtils.setProperty(destination, fieldName, PropertyUtils.getProperty(source, fieldName));
            }
        }
    }

    /**
     * Matches by property name only, ignoring type; findDestinationBlock calls this once for each
     * candidate field.
     */
    private static boolean hasProperty(final Class beanClass, final String fieldName) {
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(beanClass)) {
            if (descriptor.getName().equals(fieldName)) {
                return true;
            }
        }
        return false;
    }
}
