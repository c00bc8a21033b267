/*
 * Renders a mail's status flag in a table cell as an icon plus a localized label. There are five
 * known characters: N new, R opened, U draft, S sent and D trash. The base renderer prepares the
 * cell first, then a chain of equals checks picks the icon and text. All labels and icons are
 * loaded once in the constructor, and the same component is returned for every cell.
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
class MailStatusRendererDelegate extends TableViewTableCellRenderer implements RendererDelegate {

    /**
     * The codes are boxed so that constant.equals(value) is false, not a crash, when the cell
     * value is null.
     */
    private final static Character STATUS_FLG_NEW = 'N';
    private final static Character STATUS_FLG_READ = 'R';
    private final static Character STATUS_FLG_UNSENT = 'U';
    private final static Character STATUS_FLG_SENT = 'S';
    private final static Character STATUS_FLG_DELETED = 'D';

    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());
    
    private final String stringNewMail;
    private final String stringOpenedMail;
    private final String stringDraftMail;
    private final String stringSentMail;
    private final String stringTrashMail;
    
    private final Icon iconNewMail;
    private final Icon iconReadMail;
    private final Icon iconDraftMail;
    private final Icon iconSentMail;
    private final Icon iconTrashMail;

    MailStatusRendererDelegate() {
        
        // Each key must exist in the start bundle, or ResourceBundle.getString throws while the
        // renderer is being built.
        this.stringNewMail = bundle.getString("STRING_NEW_MAIL");
        this.stringOpenedMail = bundle.getString("STRING_OPENED_MAIL");
        this.stringDraftMail = bundle.getString("STRING_DRAFT_MAIL");
        this.stringSentMail = bundle.getString("STRING_SENT_MAIL");
        this.stringTrashMail = bundle.getString("STRING_TRASH_MAIL");

        this.iconNewMail = new ImageIcon(MailStatusRendererDelegate.class.getResource("/com/bririren/start/resource/newmail16.png"));
        this.iconReadMail = new ImageIcon(MailStatusRendererDelegate.class.getResource("/com/bririren/start/resource/openedmail16.png"));
        this.iconDraftMail = new ImageIcon(MailStatusRendererDelegate.class.getResource("/com/bririren/start/resource/draftmail16.png"));
        this.iconSentMail = new ImageIcon(MailStatusRendererDelegate.class.getResource("/com/bririren/start/resource/sentmail16.png"));
        this.iconTrashMail = new ImageIcon(MailStatusRendererDelegate.class.getResource("/com/bririren/start/resource/trashmail16.png"));
    }

    @Override
    public Component getTableViewRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        
        // Lets the base renderer handle selection and focus before the icon and text are set
        // below.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Non-Character values throw ClassCastException; null passes and falls through to the last
        // branch.
        final Character statusFlg = (Character) value;
        
        if (STATUS_FLG_NEW.equals(statusFlg)) {
            
            setIcon(iconNewMail);
            setText(stringNewMail);
            
        } else if (STATUS_FLG_READ.equals(statusFlg)) {
            
            // R is shown with the opened label, not a separate read label.
            setIcon(iconReadMail);
            setText(stringOpenedMail);
            
        } else if (STATUS_FLG_UNSENT.equals(statusFlg)) {
            
            setIcon(iconDraftMail);
            setText(stringDraftMail);
            
        } else if (STATUS_FLG_SENT.equals(statusFlg)) {
            
            setIcon(iconSentMail);
            setText(stringSentMail);
            
        } else if (STATUS_FLG_DELETED.equals(statusFlg)) {
            
            setIcon(iconTrashMail);
            setText(stringTrashMail);
            
        } else {
            
            // For null or an unknown code only the icon is cleared; the text is not set here, so
            // it stays as the base renderer left it.
            setIcon(null);
        }
        
        // Set on every call because one component instance is reused for all cells.
        setHorizontalAlignment(SwingConstants.LEADING);
        
        return this;
    }

    /**
     * The form view gets the component unchanged, with no status mapping.
     */
    @Override
    public Component getFormViewRendererComponent(FormItem clientFormItem, Format clientFormat, boolean editable) {
        
        return this;
    }

    @Override
    public void cleanup() {
    }
}
