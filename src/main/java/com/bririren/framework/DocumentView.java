package com.bririren.framework;

import java.util.Arrays;

import javax.swing.Action;

/**
 * The document screen: a master view whose top block is the document head, shown as a form, with
 * the line blocks cascaded beneath it. The document is being edited while its shown head record
 * is locked or new.
 */
class DocumentView extends MasterView {

    DocumentView(DocumentPM documentPM) {
        super(documentPM);
        this.documentPM = documentPM;
        requestVisualStyle(-1, MasterViewBuilder.VISUAL_STYLE_FORM);
    }

    DocumentPM getDocumentPM() {
        return documentPM;
    }

    /**
     * True while the head record shown (linked to the form, or selected in the table) is locked
     * for editing or newly added.
     */
    boolean isEditing() {
        final BlockFullPM blockFullPM = getBlockFullPM(-1);
        final BlockFormPM blockFormPM = blockFullPM.getBlockFormPM();
        final Block topBlock = documentPM.getDocument().getTopBlock();
        final int linkedIndex = blockFormPM != null && blockFullPM.getVisualStyle() == BlockFullPM.VISUAL_STYLE_FORM ?
                blockFormPM.getLinkedIndex() : blockFullPM.getBlockTablePM().getListSelectionModel().getMinSelectionIndex();
        return linkedIndex >= 0 && linkedIndex < topBlock.getBlockSize()
                && (topBlock.isLockedRow(linkedIndex) || topBlock.isInsertedRow(linkedIndex));
    }

    /**
     * Looks at the head and every line block.
     */
    boolean hasUncommittedChanges() {
        return hasUncommittedChanges(documentPM.getDocument().getTopBlock());
    }

    /**
     * Runs the head form's commit action when there is something to commit; true when nothing is
     * left uncommitted afterwards.
     */
    boolean commitChanges() {
        if (!hasUncommittedChanges()) {
            return true;
        }
        final BlockFormPM blockFormPM = getBlockFullPM(-1).getBlockFormPM();
        final Action commitAction = blockFormPM == null ?
                getBlockFullPM(-1).getBlockTablePM().getCommitAction() : blockFormPM.getCommitAction();
        if (commitAction.isEnabled()) {
            commitAction.actionPerformed(null);
        }
        return !hasUncommittedChanges();
    }

    boolean isModifyWhileApprovingAllowed() {
        return modifyWhileApprovingAllowed;
    }

    void setModifyWhileApprovingAllowed(boolean modifyWhileApprovingAllowed) {
        this.modifyWhileApprovingAllowed = modifyWhileApprovingAllowed;
    }

    /**
     * The lines of these blocks can be neither edited, inserted, duplicated nor removed.
     */
    void setReadOnlyLineBlocks(Block[] readOnlyLineBlocks) {
        for (Block lineBlock : readOnlyLineBlocks) {
            setStandardModificationEnabled(lineBlock, false);
            setInsertActionAvailable(lineBlock, false);
            setDuplicateActionAvailable(lineBlock, false);
            setRemoveActionAvailable(lineBlock, false);
        }
    }

    private boolean hasUncommittedChanges(Block block) {
        if (block.hasUncommittedChanges()) {
            return true;
        }
        final Block[] subBlocks = block.getSubBlocks();
        try {
            for (Block subBlock : subBlocks) {
                if (hasUncommittedChanges(subBlock)) {
                    return true;
                }
            }
            return false;
        } finally {
            Arrays.fill(subBlocks, null);
        }
    }

    private final DocumentPM documentPM;
    private boolean modifyWhileApprovingAllowed = false;
}
