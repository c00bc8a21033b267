/*
 * Shows a read-only preview of one mail, its subject and message, with the given mail toolbar
 * placed above them. It listens to a single-record block. When exactly one record arrives it
 * displays that EpMail, and when the block is cleared it empties both fields. The toolbar takes
 * the place of a placeholder label in the generated layout, so it gets that label's 22-pixel row.
 */
package com.bririren.start;

import com.bririren.framework.Block;
import com.bririren.framework.BlockAdapter;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpMail;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
class MailPreviewView extends View {

    private final static Log LOG = LogFactory.getLog(MailPreviewView.class);

    /**
     * The listener is added before initComponents, yet its handlers write to text fields that
     * exist only after initComponents runs.
     */
    MailPreviewView(final Block clientEpMailSingleRecordBlock, final MailFunctionPanel mailFunctionPanel) {

        clientEpMailSingleRecordBlock.addBlockListener(new BlockAdapter() {
            
            @Override
            public void blockSizeIncreased(final Block sourceBlock, final Object[] newObjects) {
                
                doBlockSizeIncreased(sourceBlock, newObjects);
            }

            @Override
            public void blockCleared(final Block sourceBlock) {
                
                doBlockCleared(sourceBlock);
            }
        });

        // Must come before the replace call, which needs the placeholder to already be in this
        // GroupLayout.
        initComponents();

        ((GroupLayout) getLayout()).replace(mailFunctionPanelPlaceHolder, mailFunctionPanel);
        
        postInit();
    }

    @Override
    public void cleanup() {
    }

    private void postInit() {

        // The message font is one point larger than the subject's; a 12-point subject font gives a
        // 13-point message.
        messageTextArea.setFont(subjectTextField.getFont().deriveFont(subjectTextField.getFont().getSize() + 1F));

        // The preview starts empty until the block delivers a record.
        clear();
    }

    private void clear() {
        
        // On Swing text components, null text leaves the field empty.
        subjectTextField.setText(null);
        messageTextArea.setText(null);
    }

    /**
     * Batches of zero or several records are ignored, so the last mail shown stays on screen. A
     * single record must be an EpMail or the cast throws.
     */
    private void doBlockSizeIncreased(final Block sourceBlock, final Object[] newObjects) {
        
        if (1 != newObjects.length) {
            
            return;
        }
        
        final EpMail epMail = (EpMail) newObjects[0];
        
        subjectTextField.setText(epMail.getSubject());
        messageTextArea.setText(epMail.getMessage());
    }

    /**
     * Clearing the block empties the preview, so no stale mail stays shown.
     */
    private void doBlockCleared(final Block sourceBlock) {
        
        clear();
    }
    
    /**
     * Top to bottom: the toolbar slot, fixed at 22 pixels high, a separator, the subject, the
     * scrolling message, which takes the spare height, and a blank label. Both text components are
     * read-only, and the message wraps at word boundaries.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mailFunctionPanelPlaceHolder = new JLabel();
        separator = new JSeparator();
        subjectTextField = new JTextField();
        scrollPane = new JScrollPane();
        messageTextArea = new JTextArea();
        dummyLabel2 = new JLabel();

        setOpaque(false);

        subjectTextField.setEditable(false);

        messageTextArea.setEditable(false);
        messageTextArea.setLineWrap(true);
        messageTextArea.setWrapStyleWord(true);
        scrollPane.setViewportView(messageTextArea);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(mailFunctionPanelPlaceHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane).addComponent(subjectTextField, GroupLayout.Alignment.TRAILING)).addContainerGap())
            .addComponent(separator)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mailFunctionPanelPlaceHolder, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(subjectTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dummyLabel2))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel dummyLabel2;
    private JLabel mailFunctionPanelPlaceHolder;
    private JTextArea messageTextArea;
    private JScrollPane scrollPane;
    private JSeparator separator;
    private JTextField subjectTextField;
    // End of variables declaration//GEN-END:variables

}
