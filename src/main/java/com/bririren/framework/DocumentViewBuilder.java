package com.bririren.framework;

import java.util.Properties;

import javax.swing.Action;

/**
 * Static entry points for document views; the shared helpers come from CommonViewBuilder. Each
 * document helper silently does nothing (or answers false) when the view is not a document view.
 */
public final class DocumentViewBuilder extends CommonViewBuilder {

    public synchronized static View buildDocumentView(Document document, Properties properties) {
        return new DocumentView(new DocumentPM(document, properties));
    }

    /**
     * Adds a drop-down menu of the actions to the document head's tool bar; a null action is a
     * separator.
     */
    public synchronized static void installMenu(View compoundView, String menuLabel, Action... actions) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).getBlockFullView(-1).installMenu(menuLabel, actions);
        }
    }

    /**
     * Commits the pending changes of the document; true when nothing is left uncommitted.
     */
    public synchronized static boolean commitChanges(View compoundView) {
        return compoundView instanceof DocumentView && ((DocumentView) compoundView).commitChanges();
    }

    public synchronized static boolean hasUncommittedChanges(View compoundView) {
        return compoundView instanceof DocumentView && ((DocumentView) compoundView).hasUncommittedChanges();
    }

    public synchronized static boolean isEditing(View compoundView) {
        return compoundView instanceof DocumentView && ((DocumentView) compoundView).isEditing();
    }

    public synchronized static void setDuplicateLineActionAvailable(View compoundView, Block lineBlock, boolean available) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setDuplicateActionAvailable(lineBlock, available);
        }
    }

    public synchronized static void setInsertLineActionAvailable(View compoundView, Block lineBlock, boolean available) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setInsertActionAvailable(lineBlock, available);
        }
    }

    public synchronized static void setRemoveLineActionAvailable(View compoundView, Block lineBlock, boolean available) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setRemoveActionAvailable(lineBlock, available);
        }
    }

    public synchronized static void setModifyWhileApprovingAllowed(View compoundView, boolean modifyWhileApprovingAllowed) {
        if (compoundView instanceof DocumentView) {
            ((DocumentView) compoundView).setModifyWhileApprovingAllowed(modifyWhileApprovingAllowed);
        }
    }

    public synchronized static void setReadOnlyLineBlocks(View compoundView, Block[] readOnlyLineBlocks) {
        if (compoundView instanceof DocumentView) {
            ((DocumentView) compoundView).setReadOnlyLineBlocks(readOnlyLineBlocks);
        }
    }
}
