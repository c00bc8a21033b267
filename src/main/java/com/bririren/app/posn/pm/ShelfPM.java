/*
 * Loads the items of one quick-pick menu from the local database into a list of beans and keeps
 * the touched item as a bound property. reloadPosTmpItemBeans has to run with a menu before that
 * menu's items are shown. A touched item then reaches listeners through a selectedPosTmpItemBean
 * event.
 */
package com.bririren.app.posn.pm;

import com.bririren.persistence.LocalPersistence;
import com.bririren.bps.bean.PosTmpItemBean;
import com.bririren.bps.bean.PosTmpMasBean;
import com.bririren.pst.entity.PosTmpItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The items of the picked quick-pick menu and the one touched; the receipt panel listens for
 * selectedPosTmpItemBean and adds it to the document.
 */
public class ShelfPM {

    private static final Log LOG = LogFactory.getLog(ShelfPM.class);
    public static final String PROP_SELECTEDPOSTMPITEMBEAN = "selectedPosTmpItemBean";
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final List<PosTmpItemBean> posTmpItemBeanList = new ArrayList<PosTmpItemBean>();
    private PosTmpItemBean selectedPosTmpItemBean;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Reads the items of a menu, in their order.
     */
    public void reloadPosTmpItemBeans(PosTmpMasBean posTmpMasBean) {
        // Clearing keeps the same list object and drops the previous menu's items, so the items of
        // two menus are not mixed.
        posTmpItemBeanList.clear();
        // posTmpMasBean must not be null, because its tmpId is read here and bound to the
        // placeholder. REC_KEY is the second sort key, so items that share a SORT_NUM still come
        // back in a fixed order.
        for (Object object : LocalPersistence.getResultList(PosTmpItem.class,
                "SELECT * FROM POS_TMP_ITEM WHERE TMP_ID = ? ORDER BY SORT_NUM, REC_KEY", new Object[]{posTmpMasBean.getTmpId()})) {
            PosTmpItemBean posTmpItemBean = new PosTmpItemBean();
            try {
                PropertyUtils.copyProperties(posTmpItemBean, object);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                LOG.error("failed to copy item of " + posTmpMasBean.getTmpId(), ex);
            }
            posTmpItemBeanList.add(posTmpItemBean);
        }
    }

    public List<PosTmpItemBean> getPosTmpItemBeanList() {
        return posTmpItemBeanList;
    }

    public PosTmpItemBean getSelectedPosTmpItemBean() {
        return selectedPosTmpItemBean;
    }

    public void setSelectedPosTmpItemBean(PosTmpItemBean selectedPosTmpItemBean) {
        PosTmpItemBean old = this.selectedPosTmpItemBean;
        this.selectedPosTmpItemBean = selectedPosTmpItemBean;
        // Touching the item that is already selected fires nothing, because old and new are the
        // same non-null bean.
        propertyChangeSupport.firePropertyChange(PROP_SELECTEDPOSTMPITEMBEAN, old, selectedPosTmpItemBean);
    }
}
