/*
 * Default base for applications: action ignores its context and returns null, and
 * hasUncommittedChanges is true once any block from getBlocks reports uncommitted changes, false
 * when none do or getBlocks returns null.
 */
package com.bririren.framework;

import java.util.Arrays;

public abstract class AbstractApplication implements Application {

    @Override
    public ValueContext action(ValueContext valueContext) {
        return null;
    }
    
    @Override
    public boolean hasUncommittedChanges() {
        Block[] arrBlock = getBlocks();
        if(arrBlock != null) {
            boolean modified = false;
            for(Block block: getBlocks()) {
                if(block.hasUncommittedChanges()) {
                    modified = true;
                    break;
                }
            }
            Arrays.fill(arrBlock, null);
            return modified;
        }
        return false;
    }    
}
