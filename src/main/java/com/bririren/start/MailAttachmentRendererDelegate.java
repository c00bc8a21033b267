/*
 * Renders a mail's attachment flag in a table cell. A 'Y' value shows the attachment icon with the
 * localized "file attached" text, and any other value shows no icon and the "no attachment" text,
 * centered either way. The form-view path returns the same component unchanged, and the bundle
 * strings and icon are loaded once per instance.
 */
package com.bririren.start;

import com.bririren.framework.BundleControl;
import com.bririren.framework.FormItem;
import com.bririren.framework.RendererDelegate;
import com.bririren.framework.TableViewTableCellRenderer;

import java.awt.Component;
import java.text.Format;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

class MailAttachmentRendererDelegate extends TableViewTableCellRenderer implements RendererDelegate {
    
    public Component getTableViewRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A non-Character value throws ClassCastException here, while null falls to the else
        // branch because equals on the constant returns false.
        Character attachFlg = (Character)value;
        if(ATTACH_FLG_Y.equals(attachFlg)) {
            setIcon(iconAttachment);
            setText(stringFileAttached);
        } else {
            // The same component is reused for every cell, so the icon must be cleared here or the
            // previous row's icon would stay.
            setIcon(null);
            setText(stringNoAttachment);
        }
        setHorizontalAlignment(SwingConstants.CENTER);
        return this;
    }
    
    public Component getFormViewRendererComponent(FormItem clientFormItem, Format clientFormat, boolean editable) {
        return this;
    }
    
    public void cleanup() {  
    }
    
    private static final Character ATTACH_FLG_Y = 'Y';
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("start",BundleControl.getAppBundleControl());
    private final String stringFileAttached = bundle.getString("STRING_FILE_ATTACHED");
    private final String stringNoAttachment = bundle.getString("STRING_NO_ATTACHMENT");
    
    private final Icon iconAttachment = new ImageIcon(MailAttachmentRendererDelegate.class.getResource("/com/bririren/start/resource/attachment16.png"));
    
}
