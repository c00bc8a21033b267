package com.bririren.framework;

/**
 * An enquiry screen's model: a read-only tree of blocks. It is a value context of every block,
 * under CONTEXT_NAME_ENQUIRY; its values (genericMode, searchingBlock) are those of the master
 * that searches the tree.
 */
public class Enquiry implements ValueContext {

    public static final String CONTEXT_NAME_ENQUIRY = Enquiry.class.getName();

    private final Block topBlock;

    public Enquiry(final Block topBlock) {
        this.topBlock = topBlock;
        addValueContext(this);
    }

    @Override
    public String getConextName() {
        return CONTEXT_NAME_ENQUIRY;
    }

    @Override
    public Object getContextValue(final String valueId) {
        final ValueContext master = ValueContextUtility.findValueContext(topBlock.getValueContexts(), Master.CONTEXT_NAME_MASTER);
        return master == null ? null : master.getContextValue(valueId);
    }

    public Block getTopBlock() {
        return topBlock;
    }

    public void addValueContext(final ValueContext valueContext) {
        Master.addValueContext(topBlock, valueContext);
    }

    public void setSecurityControl(final SecurityControl securityControl) {
        Master.setSecurityControl(topBlock, securityControl);
    }

    /**
     * Lets the top block load its rows page by page.
     */
    public void setPaginationAllowed(final boolean paginationAllowed) {
        topBlock.setPaginatable(paginationAllowed);
    }
}
