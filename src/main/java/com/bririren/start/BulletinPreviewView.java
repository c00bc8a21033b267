/*
 * Read-only panel that shows the subject and message of one bulletin from the coupled block. It
 * listens to the block: when exactly one record is added, it fills the subject field and message
 * area from that record. When the block is cleared, it empties both fields. The message area wraps
 * at word boundaries and uses a font one point larger than the subject field's.
 */
package com.bririren.start;

import com.bririren.framework.Block;
import com.bririren.framework.BlockAdapter;
import com.bririren.framework.View;
import com.bririren.pst.entity.Bulletin;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class BulletinPreviewView extends View {

    @Override
    public void cleanup() {
    }

    private void postInit() {
        // Needs both components to exist, so it runs after initComponents; clear then starts the
        // view with empty fields.
        messageTextArea.setFont(subjectTextField.getFont().deriveFont((float) subjectTextField.getFont().getSize() + 1f));
        clear();
    }

    private void clear() {
        subjectTextField.setText(null);
        messageTextArea.setText(null);
    }

    private void doBlockSizeIncreased(Block source, Object[] increasedObjects) {
        // Any batch other than exactly one object is ignored, so adding several records at once
        // leaves the previous text on screen. The single object must be a Bulletin, which includes
        // BulletinPreview.
        if (increasedObjects.length != 1) {
            return;
        }
        Bulletin bulletin = (Bulletin) increasedObjects[0];
        subjectTextField.setText(bulletin.getSubject());
        messageTextArea.setText(bulletin.getMsg());
    }

    private void doBlockCleared(Block sourceBlock) {
        clear();
    }

    /** Creates new form BulletinPreviewView */
    BulletinPreviewView(Block clientEpMailSingleRecordBlock) {
        // Only growth and clearing of the block are handled here.
        clientEpMailSingleRecordBlock.addBlockListener(new BlockAdapter() {

            @Override
            public void blockSizeIncreased(Block source, Object[] increasedObjects) {
                doBlockSizeIncreased(source, increasedObjects);
            }

            @Override
            public void blockCleared(Block source) {
                doBlockCleared(source);
            }
        });

        initComponents();
        postInit();
    }


    /** Called from within the constructor to initialize the form. */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dummyLabel1 = new javax.swing.JLabel();
        subjectTextField = new javax.swing.JTextField();
        scrollPane = new javax.swing.JScrollPane();
        messageTextArea = new javax.swing.JTextArea();
        dummyLabel2 = new javax.swing.JLabel();

        // Not opaque, so the parent's background shows through.
        setOpaque(false);

        subjectTextField.setEditable(false);

        messageTextArea.setEditable(false);
        messageTextArea.setLineWrap(true);
        messageTextArea.setWrapStyleWord(true);
        scrollPane.setViewportView(messageTextArea);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The two empty labels span the full width above and below the content, and the scroll
        // pane takes the remaining height between the subject field and the lower label.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dummyLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane)
                    .addComponent(subjectTextField, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(subjectTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dummyLabel2))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel dummyLabel1;
    private javax.swing.JLabel dummyLabel2;
    private javax.swing.JTextArea messageTextArea;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextField subjectTextField;
    // End of variables declaration//GEN-END:variables
    private static final Log LOG = LogFactory.getLog(BulletinPreviewView.class);
}
