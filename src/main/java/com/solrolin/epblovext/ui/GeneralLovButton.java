/*
 * A button that opens the list-of-values dialog named by its LOV id when pressed, keeps the first
 * value chosen, and copies it into a linked text field. Org, location and charset left unset fall
 * back to the session values in EpbSharedObjects at the moment of the click, so the button follows
 * whatever the session holds then. The LOV id must be set before the first click.
 */
package com.solrolin.epblovext.ui;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.LOVBean;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A "..." button that shows the list of values named by its LOV id (a LOVBeanMarks entry) for
 * its org, location and charset; the chosen key is in getSelectedValue and in the field given for it.
 */
public class GeneralLovButton extends JButton {

    private static final Log LOG = LogFactory.getLog(GeneralLovButton.class);
    private String charset;
    private String specifiedOrgId;
    private String specifiedLocId;
    private String specifiedLovId;
    private Object selectedValue;
    /**
     * Optional; when it is null the choice is only kept in selectedValue.
     */
    private JTextField textFieldForValueAtPosition1;

    public GeneralLovButton() {
        super("...");
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showLov();
            }
        });
    }

    private void showLov() {
        try {
            // The id names a static method of LOVBeanMarks; an unset or unknown id makes this
            // throw, the catch only logs it, and the previous selection stays.
            LOVBean lovBean = (LOVBean) LOVBeanMarks.class.getMethod(specifiedLovId).invoke(null);
            ApplicationHome home = new ApplicationHome("", charset == null ? EpbSharedObjects.getCharset() : charset,
                    specifiedLocId == null ? EpbSharedObjects.getLocId() : specifiedLocId,
                    specifiedOrgId == null ? EpbSharedObjects.getOrgId() : specifiedOrgId, EpbSharedObjects.getUserId());
            // Opened with an empty filter, so the whole list is shown.
            Object[] values = LOVViewBuilder.showLOVDialog(specifiedLovId, lovBean, new ValueContext[]{home}, false, "", new Object[0]);
            // Replaced on every showing, so cancelling sets it to null; the text field keeps its
            // old text, because it is only written when something was chosen.
            selectedValue = values == null || values.length == 0 ? null : values[0];
            if (selectedValue != null && textFieldForValueAtPosition1 != null) {
                textFieldForValueAtPosition1.setText(selectedValue.toString());
            }
        } catch (Exception ex) {
            LOG.error("error showing LOV " + specifiedLovId, ex);
        }
    }

    public Object getSelectedValue() {
        return selectedValue;
    }

    /**
     * The field that takes the chosen key.
     */
    public void setTextFieldForValueAtPosition1(JTextField textField) {
        this.textFieldForValueAtPosition1 = textField;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setSpecifiedOrgId(String specifiedOrgId) {
        this.specifiedOrgId = specifiedOrgId;
    }

    public void setSpecifiedLocId(String specifiedLocId) {
        this.specifiedLocId = specifiedLocId;
    }

    public void setSpecifiedLovId(String specifiedLovId) {
        this.specifiedLovId = specifiedLovId;
    }
}
