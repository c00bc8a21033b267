/*
 * A static facade that builds a MasterView from a Master and Properties, and forwards per-block
 * settings to a View only when that View is a MasterView. Calls with any other View are silently
 * ignored. Every method is synchronized on the class, so calls through this facade run one at a
 * time, but calls made directly on the view are not held by that lock. The int variants resolve
 * relative to the current searching block, where a negative value means that block and 0 to n-1
 * mean its children. The Block variants can reach any built block.
 */
package com.bririren.framework;

import java.util.Properties;

public final class MasterViewBuilder extends CommonViewBuilder {

    public static final int SEARCH_STYLE_GENERIC = 0;
    public static final int SEARCH_STYLE_ADVANCED = 1;
    /**
     * MasterView.performInsert compares a block's style with the table and form values to choose
     * its insert action. The chart value matches neither, so inserts do nothing in that style.
     */
    public static final int VISUAL_STYLE_TABLE = 0;
    public static final int VISUAL_STYLE_FORM = 1;
    public static final int VISUAL_STYLE_CHART = 2;

    /**
     * Returns false for null and for every other View type.
     */
    public synchronized static boolean isMasterView(View compoundView) {
        return compoundView instanceof MasterView;
    }

    /**
     * Creates a new PM and view on each call; nothing is cached.
     */
    public synchronized static View buildMasterView(Master master, Properties properties) {
        return new MasterView(
                new MasterPM(master, properties)
        );
    }

    /** @deprecated Use setStandardModificationEnabled(View compoundView, Block block, boolean standardModificationEnabled) instead */
    @Deprecated
    public synchronized static void setStandardModificationEnabled(View compoundView, int blockViewIndex, boolean standardModificationEnabled) {
        // The int is boxed to an Integer, which sends the lookup down the index path.
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setStandardModificationEnabled(blockViewIndex, standardModificationEnabled);
        }
    }

    public synchronized static void setStandardModificationEnabled(View compoundView, Block block, boolean standardModificationEnabled) {
        // Passing a Block resolves the view through the PM, not by position.
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setStandardModificationEnabled(block, standardModificationEnabled);
        }
    }

    /** @deprecated Use performInsert(View compoundView, Block block) instead */
    @Deprecated
    public synchronized static void performInsert(View compoundView, int blockViewIndex) {
        // An index past the last child resolves to null and throws NullPointerException inside
        // MasterView.
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).performInsert(blockViewIndex);
        }
    }

    public synchronized static void performInsert(View compoundView, Block block) {
        // Runs the table or form insert action only if it is currently enabled.
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).performInsert(block);
        }
    }

    /** @deprecated Use setDuplicateActionAvailable(View compoundView, Block block, boolean duplicateActionAvailable) instead */
    @Deprecated
    public synchronized static void setDuplicateActionAvailable(View compoundView, int blockViewIndex, boolean duplicateActionAvailable) {
        // Same index rules as the other deprecated overloads.
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setDuplicateActionAvailable(blockViewIndex, duplicateActionAvailable);
        }
    }

    public synchronized static void setDuplicateActionAvailable(View compoundView, Block block, boolean duplicateActionAvailable) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setDuplicateActionAvailable(block, duplicateActionAvailable);
        }
    }

    /** @deprecated Use setInsertActionAvailable(View compoundView, Block block, boolean insertActionAvailable) instead */
    @Deprecated
    public synchronized static void setInsertActionAvailable(View compoundView, int blockViewIndex, boolean insertActionAvailable) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setInsertActionAvailable(blockViewIndex, insertActionAvailable);
        }
    }

    public synchronized static void setInsertActionAvailable(View compoundView, Block block, boolean insertActionAvailable) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setInsertActionAvailable(block, insertActionAvailable);
        }
    }

    /** @deprecated Use setRemoveActionAvailable(View compoundView, Block block, boolean removeActionAvailable) instead */
    @Deprecated
    public synchronized static void setRemoveActionAvailable(View compoundView, int blockViewIndex, boolean removeActionAvailable) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setRemoveActionAvailable(blockViewIndex, removeActionAvailable);
        }
    }

    public synchronized static void setRemoveActionAvailable(View compoundView, Block block, boolean removeActionAvailable) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setRemoveActionAvailable(block, removeActionAvailable);
        }
    }

    /** @deprecated Use setLockActionAvailable(View compoundView, Block block, boolean lockActionAvailable) instead */
    @Deprecated
    public synchronized static void setLockActionAvailable(View compoundView, int blockViewIndex, boolean lockActionAvailable) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setLockActionAvailable(blockViewIndex, lockActionAvailable);
        }
    }

    public synchronized static void setLockActionAvailable(View compoundView, Block block, boolean lockActionAvailable) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setLockActionAvailable(block, lockActionAvailable);
        }
    }
}
