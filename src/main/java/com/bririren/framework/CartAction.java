package com.bririren.framework;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This CartAction is a block-bound action for transfer data to another defined
 * application.
 */
public abstract class CartAction extends SingleSelectAction
        implements ValueContext {

    /**
     * Transfers selected object to another application
     * @param appCode app code
     * @param destinationObject destination object
     * @param selectedObjects selected objects
     * @return return <code>true</code> if successfully imported
     */
    public abstract boolean transfer(String appCode, Object destinationObject,
            List<Object> selectedObjects);

    /**
     * Sets up preloaded criteria items
     * @return criteria items
     */
    public abstract Set<CriteriaItem> setupPreloadedCriteriaItems();

    /**
     * Sets up transform support
     * @return transform support
     */
    public abstract List<TransformSupport> setupTransformSupports();

    /**
     * Sets up LOV beans
     * @return LOV
     */
    public abstract Map<String, LOVBean> setupLOVBeans();

    /**
     * Sets up selection control
     * @return selection control
     */
    public abstract SelectionControl setupSelectionControl();

    /**
     * Sets up calculators
     * @return calculators
     */
    public abstract List<Calculator> setupCalculators();

    /**
     * Sets up renderer delegates
     * @return renderer delegates
     */
    public abstract Map<String, RendererDelegate> setupRendererDelegates();

    /**
     * Sets up indication switch
     * @return Indication Switch
     */
    public abstract IndicationSwitch setupIndicationSwitch();

    /**
     * Sets up Security Controller
     * @return SecurityControl
     */
    public abstract SecurityControl setupSecurityControl();

    /**
     * Sets up editing field names
     * @return editing field names
     */
    public abstract List<String> setupEditingFieldNames();

    /**
     * Sets up automators
     * @return automators
     */
    public abstract List<Automator> setupAutomators();

    /**
     * Executes the action with selected object
     * @param selectedObject selected object
     */
    @Override
    public final void act(final Object selectedObject) {
        //check editing mode
        if(!((DocumentView) compoundView).isEditing()) {
            // Transfer is only allowed while the document is in editing mode.
            JOptionPane.showMessageDialog(null,
                    bundle.getString("MESSAGE_EDITING_MODE_REQUIRED_FOR_TRANSFER"),
                    (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        //check uncommitted change
        if(((DocumentView) compoundView).
                hasUncommittedChanges()) {
            // Changes must be committed first, because the top-block row is replaced after the
            // transfer.
            JOptionPane.showMessageDialog(null,
                    bundle.getString("MESSAGE_COMMIT_CHANGES_BEFORE_TRANSFER"),
                    (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        //cache selected object
        this.cachedDestinationBean = selectedObject;
        //create a new value context including self
        //
        //get view's value contexts
        ValueContext[] currentValueContexts = super.getValueContexts();
        //create new one
        ValueContext[] transferCartValueContexts =
                new ValueContext[currentValueContexts.length + 1];
        //fill the array
        System.arraycopy(currentValueContexts, 0, transferCartValueContexts, 0,
                currentValueContexts.length);
        // The action adds itself as the last context, so code in the cart dialog can read the
        // destination bean through getContextValue.
        transferCartValueContexts[transferCartValueContexts.length - 1]= this;
        //setup variables
        List<TransformSupport> cartTransformSupports = setupTransformSupports();
        // The setup methods run on every act, and these four collections are cleared after the
        // dialog. Each must therefore be a fresh, mutable, non-null collection; an immutable one
        // fails when it is cleared.
        Map<String, LOVBean> cartLOVBeans = setupLOVBeans();
        SelectionControl cartSelectionControl = setupSelectionControl();
        Set<CriteriaItem> cartCriteriaItems = setupPreloadedCriteriaItems();
        List<Calculator> cartCalculators = setupCalculators();
        Map<String, RendererDelegate> cartRendererDelegates =
                setupRendererDelegates();
        IndicationSwitch cartIndicationSwitch = setupIndicationSwitch();
        SecurityControl securityControl = setupSecurityControl();
        List<String> editingFieldNames = setupEditingFieldNames();
        List<Automator> automators = setupAutomators();
        //show cart dialog
        List<Object> selectedObjects = CartView.showCartDialog((String) getValue(Action.NAME),
                clientConfig, 
                cartTemplateClass, cartBufferingThreadClass,
                editingFieldNames,
                cartTransformSupports, cartLOVBeans, securityControl, 
                cartSelectionControl, transferCartValueContexts,
                cartCriteriaItems, cartCalculators, cartRendererDelegates,
                cartIndicationSwitch, automators,cartAdapter, true);
        //empty block's support cache
        cartTransformSupports.clear();
        cartLOVBeans.clear();
        cartCriteriaItems.clear();
        cartCalculators.clear();
        cartRendererDelegates.clear();
        //if no destination to import, return
        if(selectedObjects == null || selectedObjects.isEmpty()) {
            // An empty or cancelled selection ends here without calling transfer; the cached bean
            // stays set.
            return;
        }
        //transfer
        boolean transferSucceeded = transfer(destinationAppCode,
                cachedDestinationBean, selectedObjects);
        // The outcome is reported. The row replacement and lock below run only when the transfer
        // succeeded.
        if(transferSucceeded) {
            JOptionPane.showMessageDialog(null,
                    bundle.getString("MESSAGE_TRANSFER_SUCCEEDED"),
                    (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null,
                    bundle.getString("MESSAGE_TRANSFER_FAILED"),
                    (String) getValue(Action.NAME), JOptionPane.ERROR_MESSAGE);
            return;
        }
        //empty select ojbect
        selectedObjects.clear();
        //replace current object
        Block documentTopBlock = ((DocumentView) compoundView).
                getDocumentPM().getDocument().getTopBlock();
        int linkedIndex = ((DocumentView) compoundView).
                getBlockFullPM(-1).
                getBlockFormPM().getLinkedIndex();
        // The top-block row the form is linked to is replaced with the bean that was passed to
        // transfer.
        documentTopBlock.replaceAt(linkedIndex, cachedDestinationBean,
                true);
        //trigger lock action
        ((DocumentView) compoundView).
                getBlockFullPM(-1).
                getBlockFormPM().getLockAction().actionPerformed(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getConextName() {
        return CONTEXT_NAME_CART_ACTION;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object getContextValue(final String valueId) {
        //return destination bean
        if(VALUE_ID_DESTINATION_BEAN.equals(valueId)) {
            return cachedDestinationBean;
        }
        //return null if value id not found.
        return null;
    }

    /**
     * Checks if locking or active
     * @param selectedObject selected object
     * @return return <code>true</code> if document head is locked or active
     */
    @Override
    public boolean furtherCheckEnabled(final Object selectedObject) {
        // The action is enabled only when the linked document head has a non-empty docId and
        // status "A" or "L". Any error reading it is logged and disables the action.
        try {
            //access document owns action
            Object documentHead = ((DocumentView) compoundView).
                    getDocumentPM().getDocument().getTopBlock().readObjectNow(
                    ((DocumentView) compoundView).
                    getBlockFullPM(-1).
                    getBlockFormPM().getLinkedIndex(), null);
            //get doc id
            String docId = BeanUtils.getProperty(documentHead, PROPERTY_DOC_ID);
            //doc id must be exist
            if(docId == null || docId.isEmpty()) {
                return false;
            }
            //get status
            String statusFlg = BeanUtils.getProperty(documentHead,
                    PROPERTY_STATUS_FLG);
             //if locking or active, return true
            if(STATUS_ACTIVE.equals(statusFlg) ||
                    STATUS_LOCKING.equals(statusFlg)) {
                return true;
            }
        } catch (Throwable throwable) {
            LOG.error("error further checking enabled", throwable);
        }
        return false;
    }

    /**
     * Returns a new set of value contexts with this block action, including the
     * block action as last element
     * @return value contexts
     */
    protected final ValueContext[] getCartActionValueContexts() {
        //get view's value contexts
        ValueContext[] currentValueContexts = super.getValueContexts();
        //create new one
        ValueContext[] cartActionValueContexts =
                new ValueContext[currentValueContexts.length + 1];
        //fill the array
        System.arraycopy(currentValueContexts, 0, cartActionValueContexts, 0,
                currentValueContexts.length);
        // Builds a new array each call, so the view's own value contexts are never modified.
        cartActionValueContexts[cartActionValueContexts.length - 1]= this;
        return cartActionValueContexts;
    }

    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_CART"));
        putValue(Action.SMALL_ICON,
                new ImageIcon(getClass().getResource(
                "/com/bririren/framework/resource/cart.png")));
    }

    //context name of action
    public static final String CONTEXT_NAME_CART_ACTION = CartAction.class.
            getName();

    //destination bean value id
    public static final String VALUE_ID_DESTINATION_BEAN = "destinationBean";
    
    //logger for generate log when error occurs
    private static final Log LOG = LogFactory.getLog(CartAction.class);
    
    //EL property doc id
    private static final String PROPERTY_DOC_ID = "docId";
    
    //EL property status flag
    private static final String PROPERTY_STATUS_FLG = "statusFlg";
    
    //status active for document
    private static final String STATUS_ACTIVE = "A";

    //status locking for document
    private static final String STATUS_LOCKING = "L";
    
    //UI files' bundle
    private final ResourceBundle bundle = BundleGetter.getBundle();

    //system-wide configuration
    private final Properties clientConfig;
    
    //template class of cart beans
    private final Class cartTemplateClass;
    
    //buffering thread class of cart
    private final Class cartBufferingThreadClass;
    
    //destination bean's app code
    private final String destinationAppCode;
   
    //cart adapter
    private CartAdapter cartAdapter;
    
    //cached destination bean
    private Object cachedDestinationBean;

    /**
     * Constructor
     * @param documentView document to be acted on
     * @param block block to be acted on
     * @param clientConfig system-wide configuration
     * @param cartTemplateClass template class of bean to be transfered
     * @param cartBufferingThreadClass buffering thread class to be used
     * instead of default buffering thread
     * @param destinationAppCode destination app code
     */
    public CartAction(final View documentView, 
            final Block block, final Properties clientConfig,
            final Class cartTemplateClass, 
            final Class cartBufferingThreadClass,
            final String destinationAppCode) {
        super(documentView, block);
        this.clientConfig = clientConfig;
        this.cartTemplateClass = cartTemplateClass;
        this.cartBufferingThreadClass = cartBufferingThreadClass;
        this.destinationAppCode = destinationAppCode;
        // postInit runs after the field initializers, so the bundle is already loaded when the
        // name is read.
        postInit();
    }

    /**
     * Passed to the cart dialog as set; it is null unless this is called before act.
     */
    public void setCartAdapter(CartAdapter cartAdapter) {
        this.cartAdapter = cartAdapter;
    }

}
