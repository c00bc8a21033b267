/*
 * Runs a generation workflow for the bean passed to act from a document view. It first makes sure
 * pending changes are committed and asks before entering read-only mode. It then builds column
 * mappings and transform sets for a sample table and a picking table, and opens GenerationView's
 * dialog. Subclasses supply the sample side, the picking key, the starting generation list and the
 * final confirmGeneration step, which act calls in a fixed order before reporting success or
 * failure. The action is enabled only for beans with a non-empty docId and a statusFlg equal to
 * STATUS_ACTIVE or STATUS_LOCKING.
 */
package com.bririren.framework;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class GenerateAction extends SingleSelectAction {

    /**
     * Receives the list confirmed in the dialog and returns whether generation worked; act turns
     * the result into the success or error message.
     */
    public abstract boolean confirmGeneration(
            Object beanCopyToActOn, List<GenerationBean> generationList);

    public abstract LOVBean getSampleLOVBean();
    public abstract LinkedHashMap<String, String> getSampleTableColumnMapping();
    public abstract Set<TransformSupport> getSampleTableTransformSupports();
    public abstract String getPickingKeyFieldName();
    /**
     * Its result is shown as the dialog's starting generation list, and act clears it after the
     * feedback message.
     */
    public abstract List<GenerationBean> getRecoveringGenerationList(Object beanCopyToActOn);    
    /**
     * Receives every row of the picking block read by index and returns the list the dialog shows.
     * act clears the returned list at the end.
     */
    public abstract List<Object> getOverwritePickingList(List<Object> initialPickingList);

    /**
     * The steps run in order, and any early return skips the clearing and refresh at the end:
     * commit pending edits, refuse if changes remain, confirm read-only mode, build the tables,
     * show the dialog, then generate, report and refresh.
     */
    @Override
    public final void act(final Object beanCopyToActOn) {
        // check commit changes        
        boolean isEditing = ((DocumentView) compoundView).isEditing();
        if (isEditing) {
            if (((DocumentView) compoundView).hasUncommittedChanges()) {
                // A failed commit ends the action with nothing else done.
                if (!DocumentViewBuilder.commitChanges(compoundView)) {
                    return;
                }
                // lock
                ((DocumentView) compoundView).getBlockFullPM(-1).getBlockFormPM().getLockAction().actionPerformed(null);
            }
        }
        // This check also catches pending changes when the view was not editing to begin with.
        if (((DocumentView) compoundView).hasUncommittedChanges()) {
            JOptionPane.showMessageDialog(
                    null, bundle.getString("MESSAGE_COMMIT_CHANGES_BEFORE_GENERATE"),
                    (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        
        // check confirm enter read-only
        isEditing = ((DocumentView) compoundView).isEditing();
        if (!isEditing) {
            int decision = JOptionPane.showConfirmDialog(
                    null, bundle.getString("MESSAGE_CONFIRM_ENTER_READ_ONLY_MODE"),
                    (String) getValue(Action.NAME), JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            // Any answer other than Yes, including closing the prompt, ends the action.
            if (JOptionPane.YES_OPTION != decision) {
                return;
            }
        }

        // prepare sample
        final LinkedHashMap<String, String> sampleTableColumnMapping = getSampleTableColumnMapping();
        final Set<TransformSupport> sampleTableTransformSupports = getSampleTableTransformSupports();
        
        // prepare picking
        final LinkedHashMap<String, String> pickingTableColumnMapping = new LinkedHashMap<String, String>();        
        // The LinkedHashMap keeps the configured column order, and each field first maps to its
        // own name.
        for(String fieldName : PropertyUtility.getColumnSequence(clientConfig, clientPickingBlock.getEffectiveName())) {
            pickingTableColumnMapping.put(fieldName, fieldName);
        }
        final Map<String, String> pickingTitles = PropertyUtility.getColumnTitles(clientConfig, clientPickingBlock.getEffectiveName());
        // Titles replace values only for fields already in the sequence, so the key set and order
        // come from the sequence alone. For example, sequence [a, b] with titles {b: B, c: C}
        // gives {a: a, b: B}.
        for (String key : pickingTitles.keySet()) {
            if (pickingTableColumnMapping.containsKey(key)) {
                pickingTableColumnMapping.put(key, pickingTitles.get(key));
            }
        }
        // The iterator's remove is used because removing through the map while looping over its
        // key set would throw ConcurrentModificationException.
        final Iterator<String> iterator = pickingTableColumnMapping.keySet().iterator();        
        while(iterator.hasNext()) {
            final String fieldName = iterator.next();
            if (!clientPickingBlock.isViewFieldAllowed(fieldName)) {
                iterator.remove();
            }
        }     
        Set<TransformSupport> pickingTableTransformSupports = new HashSet<TransformSupport>();
        // A transform is kept if either its bound field or its transformed field is still a shown
        // column.
        for(TransformSupport transformSupport : clientPickingBlock.getTransformSupports()) {
            if (pickingTableColumnMapping.containsKey(transformSupport.getBoundFieldName()) ||
                pickingTableColumnMapping.containsKey(transformSupport.getTransformedFieldName())) {
                pickingTableTransformSupports.add(transformSupport);
            }
        }
        // The indices 0 to blockSize-1 request every row of the picking block. A block of size 0
        // yields an empty set.
        final TreeSet<Integer> indexSet = new TreeSet<Integer>();
        final int pickingBlockSize = clientPickingBlock.getBlockSize();
        for (int i = 0; i < pickingBlockSize; i++) {
            indexSet.add(i);
        }                
        final List<Object> initialPickingList = getOverwritePickingList(clientPickingBlock.readObjectsNow(indexSet, null));
        indexSet.clear();
        
        // prepare generation
        final List<GenerationBean> recoveringGenerationList = getRecoveringGenerationList(beanCopyToActOn);
        
        // show dialog
        final List<GenerationBean> confirmedGenerationList = GenerationView.showGenerationDialog(
                (String) getValue(Action.NAME), getValueContexts(), 
                getSampleLOVBean(), sampleTableColumnMapping, sampleTableTransformSupports, getPickingKeyFieldName(),
                pickingTableColumnMapping, pickingTableTransformSupports,
                initialPickingList, recoveringGenerationList);
        if (confirmedGenerationList == null) {
            return;
        }

        // confirm generation
        final boolean inputSucceeded = confirmGeneration(beanCopyToActOn, confirmedGenerationList);

        // feedback
        if (inputSucceeded) {
            JOptionPane.showMessageDialog(
                    null, bundle.getString("MESSAGE_GENERATE_SUCCEEDED"),
                    (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(
                    null, bundle.getString("MESSAGE_GENERATE_FAILED"),
                    (String) getValue(Action.NAME), JOptionPane.ERROR_MESSAGE);
        }
        
        // clear lists
        initialPickingList.clear();
        recoveringGenerationList.clear();
        sampleTableColumnMapping.clear();
        pickingTableColumnMapping.clear();
        confirmedGenerationList.clear();
        
        // refresh display anyway
        final Block documentTopBlock = ((DocumentView) compoundView).getDocumentPM().getDocument().getTopBlock();
        final int linkedIndex = ((DocumentView) compoundView).getBlockFullPM(-1).getBlockFormPM().getLinkedIndex();
        documentTopBlock.replaceAt(linkedIndex, beanCopyToActOn, true);
        ((DocumentView) compoundView).getBlockFullPM(-1).getBlockFormPM().getLockAction().actionPerformed(null);        
    }
    
    /**
     * Reads the properties by name through BeanUtils. Any failure, such as a bean without one of
     * the properties, is logged and treated as disabled. For example, docId "D1" with statusFlg
     * "A" gives true, while a null or empty docId gives false.
     */
    @Override
    public final boolean furtherCheckEnabled(final Object bean) {
        try {
            // check doc ID not blank
            final String docId = BeanUtils.getProperty(bean, PROPERTY_DOC_ID);
            if (docId == null) {
                return false;
            }
            if (docId.isEmpty()) {
                return false;
            }            
            // check status is active or locking
            final String statusFlag = BeanUtils.getProperty(bean, PROPERTY_STATUS_FLG);
            // Calling equals on the constants makes a null status give false rather than throw.
            return STATUS_ACTIVE.equals(statusFlag) || STATUS_LOCKING.equals(statusFlag);            
        } catch (Throwable th) {
            LOG.error("error further checking enabled", th);
            return false;
        } 
    }
    
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_GENERATE"));
        putValue(Action.SMALL_ICON,
                new ImageIcon(getClass().getResource("/com/bririren/framework/resource/assign16.png")));
    }    
    
    private static final Log LOG = LogFactory.getLog(GenerateAction.class);
    
    private static final String PROPERTY_DOC_ID = "docId";
    private static final String PROPERTY_STATUS_FLG = "statusFlg";
    
    private static final String STATUS_ACTIVE = "A";
    private static final String STATUS_LOCKING = "L";
    
    // view setting
    private final ResourceBundle bundle = BundleGetter.getBundle();

    // client data
    private final Block clientPickingBlock;
    private final Properties clientConfig;
    
    /** Creates a new instance of GenerateAction 
     * @param clientDocumentView document view
     * @param clientPickingBlock the picking block
     * @param clientGenerationBlock the generation block
     * @param clientConfig the configuration
     */
    public GenerateAction(final View clientDocumentView, final Block clientPickingBlock,
            final Block clientGenerationBlock, final Properties clientConfig) {
        // The view must be a DocumentView, otherwise the cast fails. The superclass is given that
        // view's document top block.
        super(clientDocumentView, ((DocumentView) clientDocumentView).getDocumentPM().getDocument().getTopBlock());
        
        this.clientPickingBlock = clientPickingBlock;
        this.clientConfig = clientConfig;
        
        postInit();
    }    
    
}
