/*
 * Shows one item's name and net price as centered text on a tile. copyProperties copies a source
 * bean into the tile's own posTmpItemBean and then rebuilds the label from that bean, so the
 * public bean always matches what the label shows.
 */
package com.bririren.app.posn.view;

import com.bririren.bps.bean.PosTmpItemBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One shelf tile: the name and price of a quick-pick item; touching its label sells the item.
 */
public class ShelfletPanel extends JPanel {

    private static final Log LOG = LogFactory.getLog(ShelfletPanel.class);
    public final PosTmpItemBean posTmpItemBean = new PosTmpItemBean();
    public final JLabel iconLabel = new JLabel("", SwingConstants.CENTER);

    public ShelfletPanel(boolean bright) {
        super(new BorderLayout());
        // True gives a white background and false a light gray one.
        setBackground(bright ? new Color(255, 255, 255) : new Color(225, 225, 225));
        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 255)));
        add(iconLabel, BorderLayout.CENTER);
    }

    /**
     * Shows another item (an empty bean blanks the tile).
     */
    public void copyProperties(PosTmpItemBean source) {
        try {
            // Values are copied into the existing bean, so the bean field keeps its identity. A
            // failed copy is only logged, and the label is still rebuilt from whatever the bean
            // then holds.
            PropertyUtils.copyProperties(posTmpItemBean, source);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            LOG.error("failed to copy item", ex);
        }
        // A null name blanks the label even when a price is set.
        if (posTmpItemBean.getName() == null) {
            iconLabel.setText("");
        } else {
            // HTML puts the name and price on two centered lines. A null price leaves the second
            // line empty, and toPlainString avoids exponent form.
            iconLabel.setText("<html><center>" + posTmpItemBean.getName() + "<br>"
                + (posTmpItemBean.getNetPrice() == null ? "" : posTmpItemBean.getNetPrice().toPlainString()) + "</center></html>");
        }
    }
}
