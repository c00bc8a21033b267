/*
 * Loads the quick-pick menus of the register's org and location into a list of beans and keeps the
 * picked one as a bound property. reloadCateogries must run before the list is shown, because the
 * list starts empty. A picked bean then reaches listeners through a selectedPosTmpMasBean event.
 */
package com.bririren.app.posn.pm;

import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.bps.bean.PosTmpMasBean;
import com.bririren.pst.entity.PosTmpMas;
import com.solrolin.app.posn.util.EpbPosGloabl;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The quick-pick menus (categories) of the shop and the one picked; the shelf panel listens for
 * selectedPosTmpMasBean.
 */
public class CategoryPM {

    private static final Log LOG = LogFactory.getLog(CategoryPM.class);
    public static final String PROP_SELECTEDPOSTMPMASBEAN = "selectedPosTmpMasBean";
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final List<PosTmpMasBean> posTmpMasBeanList = new ArrayList<PosTmpMasBean>();
    private PosTmpMasBean selectedPosTmpMasBean;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Reads the menus of the register's org and shop again.
     */
    public void reloadCateogries() {
        // Clearing keeps the same list object, so anyone holding getPosTmpMasBeanList sees the new
        // menus, and repeated reloads replace the entries rather than append to them.
        posTmpMasBeanList.clear();
        for (PosTmpMas posTmpMas : EpbPosCommonUtility.getGroupList(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, EpbPosGloabl.epbPoslogic.epbPosSetting.locId)) {
            PosTmpMasBean posTmpMasBean = new PosTmpMasBean();
            // A failed copy is only logged. The bean is still added, possibly half filled, so the
            // list keeps one entry per entity returned.
            try {
                PropertyUtils.copyProperties(posTmpMasBean, posTmpMas);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                LOG.error("failed to copy menu " + posTmpMas.getTmpId(), ex);
            }
            posTmpMasBeanList.add(posTmpMasBean);
        }
    }

    public List<PosTmpMasBean> getPosTmpMasBeanList() {
        return posTmpMasBeanList;
    }

    public PosTmpMasBean getSelectedPosTmpMasBean() {
        return selectedPosTmpMasBean;
    }

    public void setSelectedPosTmpMasBean(PosTmpMasBean selectedPosTmpMasBean) {
        // Picking the menu that is already selected fires no event, because old and new are the
        // same non-null bean, while going from null to a bean always fires.
        PosTmpMasBean old = this.selectedPosTmpMasBean;
        this.selectedPosTmpMasBean = selectedPosTmpMasBean;
        propertyChangeSupport.firePropertyChange(PROP_SELECTEDPOSTMPMASBEAN, old, selectedPosTmpMasBean);
    }
}
