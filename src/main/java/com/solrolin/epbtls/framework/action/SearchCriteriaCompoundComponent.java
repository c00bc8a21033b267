/*
 * Two buttons share one set of criteria items: the first replaces the set with the view's current
 * criteria, and the second runs the view's query with a copy of that set preloaded. The set and
 * the view reference live as long as the panel. cleanup empties the set and drops the view
 * reference.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.BundleControl;
import com.bririren.framework.CommonViewBuilder;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.View;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Criteria-side buttons: keep the current criteria, and search again with the kept ones added.
 */
public class SearchCriteriaCompoundComponent extends JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    /**
     * A HashSet, so criteria items that are equal by equals/hashCode are kept once.
     */
    private final Set<CriteriaItem> keptCriteriaItems = new HashSet<CriteriaItem>();
    private View compoundView;

    public SearchCriteriaCompoundComponent(final View compoundView) {
        // Zero horizontal and vertical gaps put the buttons edge to edge, aligned left.
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.compoundView = compoundView;
        // Not opaque, so the parent's background shows through behind the buttons.
        setOpaque(false);
        add(new JButton(new AbstractAction(bundle.getString("ACTION_KEEP_CRITERIA")) {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Clearing first makes each press replace the kept criteria rather than add to
                // them: keeping A, then keeping B, leaves only B.
                keptCriteriaItems.clear();
                keptCriteriaItems.addAll(CommonViewBuilder.getCurrentCriteriaItems(SearchCriteriaCompoundComponent.this.compoundView));
            }
        }));
        add(new JButton(new AbstractAction(bundle.getString("ACTION_QUERY_KEPT_CRITERIA")) {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // A new HashSet is handed over, so a later keep press, which clears and refills
                // the field, cannot change the criteria given to this query.
                CommonViewBuilder.queryWithPreloaded(SearchCriteriaCompoundComponent.this.compoundView, new HashSet<CriteriaItem>(keptCriteriaItems));
            }
        }));
    }

    public void cleanup() {
        keptCriteriaItems.clear();
        compoundView = null;
    }
}
