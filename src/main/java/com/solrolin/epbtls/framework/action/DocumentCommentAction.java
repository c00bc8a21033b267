/*
 * Asks the user for a comment on the selected bean, provided an application home exists and the
 * bean has a recKey. It builds one DocComment from that key, the home's app code, location and
 * user, the trimmed text and the current time. It then pushes the DocComment to the server as a
 * one-entity list and reselects when the response is positive. Any failure is only logged, and the
 * user sees no message.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.beans.DocComment;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adds a comment to the selected document: a DocComment row keyed by the document's recKey,
 * pushed to the server.
 */
public class DocumentCommentAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(DocumentCommentAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());

    public DocumentCommentAction(final View compoundView, final Block block) {
        super(compoundView, block);
        putValue(Action.NAME, bundle.getString("ACTION_COMMENT"));
    }

    @Override
    public void act(final Object bean) {
        try {
            final ApplicationHome applicationHome = super.getApplicationHome();
            // The cast throws if recKey is not a BigDecimal; the catch below logs it, and nothing
            // is pushed.
            final BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            if (applicationHome == null || recKey == null) {
                return;
            }
            // The dialog returns null on cancel; whitespace-only text is treated the same way, so
            // no comment is built.
            final String comment = JOptionPane.showInputDialog(null, bundle.getString("ACTION_COMMENT"),
                    (String) getValue(Action.NAME), JOptionPane.PLAIN_MESSAGE);
            if (comment == null || comment.trim().length() == 0) {
                return;
            }
            final DocComment docComment = new DocComment();
            // The describe map lists the readable properties of DocComment. setIfPresent uses it
            // to skip a field this DocComment lacks rather than fail in setProperty.
            final Map description = PropertyUtils.describe(docComment);
            setIfPresent(docComment, description, "srcRecKey", recKey);
            setIfPresent(docComment, description, "srcAppCode", applicationHome.getAppCode());
            setIfPresent(docComment, description, "srcLocId", applicationHome.getLocId());
            setIfPresent(docComment, description, "docComment", comment.trim());
            setIfPresent(docComment, description, "createUserId", applicationHome.getUserId());
            setIfPresent(docComment, description, "createDate", new Date());
            final List<Object> entities = new ArrayList<Object>();
            entities.add(docComment);
            // reselect runs only on a positive response; otherwise nothing further happens here
            // and no message is shown.
            if (EPBRemoteFunctionCall.isPositiveResponse(EPBRemoteFunctionCall.pushEntities(applicationHome.getCharset(),
                    applicationHome.getAppCode(), applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), entities), true)) {
                // the comment block under the document shows the new row
                reselect();
            }
        } catch (Throwable thr) {
            LOG.error("error adding comment", thr);
        }
    }

    /**
     * Sets fieldName only when it is a key of the describe map. The value is passed without
     * conversion, so its type must match the property or setProperty throws, e.g. a Date for
     * createDate.
     */
    private static void setIfPresent(final Object bean, final Map description, final String fieldName, final Object value) throws Exception {
        if (description.containsKey(fieldName)) {
            PropertyUtils.setProperty(bean, fieldName, value);
        }
    }
}
