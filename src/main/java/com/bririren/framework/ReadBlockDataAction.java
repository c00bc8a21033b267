/*
 * Swing action that passes a block's data, and its size, to a subclass's act method. For a
 * paginatable block it first builds and loads a separate export block, copies the criteria's
 * content-maintained flag onto it, and cleans it up after act returns. Otherwise the block itself
 * is passed and is not cleaned up. Subclasses can skip the run by overriding furtherCheckEnabled.
 */
package com.bririren.framework;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ReadBlockDataAction extends AbstractAction {
  
  protected final View compoundView;
  protected final Block block;   
  
  public ReadBlockDataAction(final View compoundView, final Block block) {
    this.compoundView = compoundView;
    this.block = block;
    postInit();
  }
  
  @Override
  public final void actionPerformed(final ActionEvent e) {   
    Block exportBlock = null;
    try {
      if (!furtherCheckEnabled()) {
        return;
      }
      if (block.isPaginatable()) {
        exportBlock = block.createAndLoadExportBlock();
        exportBlock.getCriteria().setContentMaintained(block.getCriteria().isContentMaintained());
      } else {
        exportBlock = block;
      }
      // A null export block is still passed on, with a size of 0.
      act(exportBlock, exportBlock == null ? 0 : exportBlock.getBlockSize());
    } catch (final Throwable throwable) {
      LOG.error("error performing action", throwable);
    } finally {
      // Only an export block created here is cleaned up, never the caller's block.
      if (exportBlock != null && exportBlock != block) {
        exportBlock.cleanup();
      }
    }
  }  
  
  public abstract void act(final Block exportBlock, final int blockSize);
  
  /**
   * Returns null for any view type other than the four checked.
   */
  public final ValueContext[] getValueContexts() {
    if (compoundView instanceof EnquiryView) {
      return ((EnquiryView)compoundView).getValueContexts();
    } else if (compoundView instanceof MasterView) {
      return ((MasterView)compoundView).getValueContexts();
    } else if (compoundView instanceof DocumentView) {
      return ((DocumentView)compoundView).getValueContexts();
    } else if (compoundView instanceof InputView) {
      return ((InputView)compoundView).getValueContexts();
    }
    return null;
  }
  
  /**
   * Returns null when the view type gives no value contexts. Otherwise the application home is
   * looked up among those contexts.
   */
  public final ApplicationHome getApplicationHome(){
    final ValueContext[] valueContexts = getValueContexts();
    if (valueContexts == null) {
      return null;
    } else {
      final ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
      Arrays.fill(valueContexts, null);
      return applicationHome;
    }
  }
  
  public boolean furtherCheckEnabled() {
    return true;
  }
  
  private void postInit() {
    setEnabled(true);
  }    
  
  private static final Log LOG = LogFactory.getLog(ReadBlockDataAction.class);
}
