/*
 * Swing action that reloads an enquiry view. Each time it fires, it switches clientEnquiryView to
 * the generic search style, resets the generic search and runs the query again with an empty set.
 * Any search the user had entered is therefore discarded.
 */
package com.bririren.start;

import com.bririren.framework.BundleControl;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class RefreshAction extends AbstractAction {

    public static final int TYPE_MAIL = 0;
    public static final int TYPE_TODO_LIST = 1;
    public static final int TYPE_BULLETIN = 2;

    @Override
    public void actionPerformed(ActionEvent e) {
        // The steps run in a fixed order: style first, then reset, then query, so the query runs
        // against the reset generic search.
        EnquiryViewBuilder.setSearchStyle(clientEnquiryView, MasterViewBuilder.SEARCH_STYLE_GENERIC);
        EnquiryViewBuilder.resetGenericSearch(clientEnquiryView);
        EnquiryViewBuilder.queryWithPreloaded(clientEnquiryView, new HashSet<String>());
    }
    
    private void postInit() {
        putValue(AbstractAction.NAME, bundle.getString("ACTION_REFRESH"));
        // The tooltip and long description copy NAME, so NAME must be set on the line before.
        putValue(Action.SHORT_DESCRIPTION, getValue(AbstractAction.NAME));
        putValue(Action.LONG_DESCRIPTION, getValue(AbstractAction.NAME));
        putValue(AbstractAction.SMALL_ICON, new ImageIcon(getClass().getResource("/com/bririren/start/resource/refresh16_2.png")));
    }

    private static final Log LOG = LogFactory.getLog(RefreshAction.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());
    private final View clientEnquiryView;

    RefreshAction(View clientEnquiryView) {
        this.clientEnquiryView = clientEnquiryView;
        postInit();
    }
}
