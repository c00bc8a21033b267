package com.bririren.framework;

/**
 * A master screen's model: a tree of blocks under one top block, searched from one block at a time
 * (the searching block). It is itself a value context of every block of the tree, under
 * CONTEXT_NAME_MASTER, so loaders can read the searching block and whether the search is generic
 * (criteria joined with OR) or advanced (criteria joined with AND).
 */
public class Master implements ValueContext {

    public static final String CONTEXT_NAME_MASTER = Master.class.getName();
    public static final String VALUE_ID_SEARCHING_BLOCK = "searchingBlock";
    public static final String VALUE_ID_GENERIC_MODE = "genericMode";

    private static final String REMOTE_DATA_SOURCE_CLASS_NAME = "remoteDataSourceClassName";

    private final Block topBlock;
    private Block searchingBlock;
    private boolean genericMode = false;

    public Master(final Block topBlock) {
        this.topBlock = topBlock;
        this.searchingBlock = topBlock;
        addValueContext(this);
    }

    /**
     * Queries read the local database when no remote data source is configured (system property
     * remoteDataSourceClassName).
     */
    public static boolean isLocalQuery() {
        final String remoteDataSourceClassName = System.getProperty(REMOTE_DATA_SOURCE_CLASS_NAME);
        return remoteDataSourceClassName == null || remoteDataSourceClassName.isEmpty();
    }

    @Override
    public String getConextName() {
        return CONTEXT_NAME_MASTER;
    }

    @Override
    public Object getContextValue(final String valueId) {
        if (VALUE_ID_SEARCHING_BLOCK.equals(valueId)) {
            return searchingBlock;
        } else if (VALUE_ID_GENERIC_MODE.equals(valueId)) {
            return genericMode;
        }
        return null;
    }

    public Block getTopBlock() {
        return topBlock;
    }

    public Block getSearchingBlock() {
        return searchingBlock;
    }

    public void setSearchingBlock(final Block searchingBlock) {
        this.searchingBlock = searchingBlock;
    }

    public boolean isGenericMode() {
        return genericMode;
    }

    public void setGenericMode(final boolean genericMode) {
        this.genericMode = genericMode;
    }

    /**
     * Adds the value context to every block of the tree.
     */
    public void addValueContext(final ValueContext valueContext) {
        addValueContext(topBlock, valueContext);
    }

    public void removeValueContext(final ValueContext valueContext) {
        removeValueContext(topBlock, valueContext);
    }

    /**
     * Sets the security control of every block of the tree.
     */
    public void setSecurityControl(final SecurityControl securityControl) {
        setSecurityControl(topBlock, securityControl);
    }

    /**
     * Loads the searching block with its current criteria.
     */
    public void search() {
        searchingBlock.loadData();
    }

    static void addValueContext(final Block block, final ValueContext valueContext) {
        block.addValueContext(valueContext);
        for (Block subBlock : block.getSubBlocks()) {
            addValueContext(subBlock, valueContext);
        }
    }

    static void removeValueContext(final Block block, final ValueContext valueContext) {
        block.removeValueContext(valueContext);
        for (Block subBlock : block.getSubBlocks()) {
            removeValueContext(subBlock, valueContext);
        }
    }

    static void setSecurityControl(final Block block, final SecurityControl securityControl) {
        block.setSecurityControl(securityControl);
        for (Block subBlock : block.getSubBlocks()) {
            setSecurityControl(subBlock, securityControl);
        }
    }
}
