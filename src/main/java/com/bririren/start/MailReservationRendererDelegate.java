/*
 * Renders a mail's reserve flag in a table cell as an icon with a localized label. The character Y
 * shows the reserved icon and text; any other value, including null, shows the normal ones. The
 * labels and icons are loaded once in the constructor and reused for every cell.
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

@SuppressWarnings("serial")
class MailReservationRendererDelegate extends TableViewTableCellRenderer implements RendererDelegate {

    /**
     * Boxed so equals can be called on it safely when the cell value is null.
     */
    private final static Character RESERVE_FLG_Y = 'Y';
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());
    
    private final String stringReservedMail;
    private final String stringNormalMail;
    private final Icon iconReservedMail;
    private final Icon iconNormalMail;

    MailReservationRendererDelegate() {
        
        this.stringReservedMail = bundle.getString("STRING_RESERVED_MAIL");
        this.stringNormalMail = bundle.getString("STRING_NORMAL_MAIL");

        this.iconReservedMail = new ImageIcon(MailReservationRendererDelegate.class.getResource("/com/bririren/start/resource/mark16_3.png"));
        this.iconNormalMail = new ImageIcon(MailReservationRendererDelegate.class.getResource("/com/bririren/start/resource/normal16_3.png"));
    }

    @Override
    public Component getTableViewRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        
        // The base renderer sets the cell up for its selection and focus state first; the icon and
        // text are then filled in afterwards.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // A non-null value that is not a Character throws ClassCastException here.
        final Character reserveFlg = (Character) value;
        
        // Both branches set the icon and the text. This component is returned for every cell, so
        // nothing from the previous row carries over.
        if (RESERVE_FLG_Y.equals(reserveFlg)) {
            
            setIcon(iconReservedMail);
            setText(stringReservedMail);
            
        } else {
            
            setIcon(iconNormalMail);
            setText(stringNormalMail);
        }
        
        setHorizontalAlignment(SwingConstants.LEADING);
        
        return this;
    }

    /**
     * The form view gets this component as is, without applying the flag.
     */
    @Override
    public Component getFormViewRendererComponent(FormItem clientFormItem, Format clientFormat, boolean editable) {
        
        return this;
    }

    @Override
    public void cleanup() {
    }
}
