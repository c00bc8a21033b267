package com.bririren.framework;

import java.awt.Component;
import java.awt.Container;
import java.util.Collections;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Static entry points shared by the master, enquiry and document builders. Enquiry and document
 * views are master views, so every helper works on any of them and silently does nothing for
 * another View type; the query helpers act on the master view that such a view holds.
 */
public class CommonViewBuilder {

    public synchronized static void installComponent(View compoundView, Block block, JComponent component) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).installComponent(block, component);
        }
    }

    public synchronized static void installComponent(View compoundView, Block block, Action action) {
        installComponent(compoundView, block, action, false);
    }

    /**
     * With shared the action goes into the block's shared function menu, otherwise it becomes a
     * tool bar button.
     */
    public synchronized static void installComponent(View compoundView, Block block, Action action, boolean shared) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).installComponent(block, action, shared);
        }
    }

    /**
     * A null entry becomes a separator.
     */
    public synchronized static void installComponents(View compoundView, Block block, Action[] actions, boolean shared) {
        for (Action action : actions) {
            installComponent(compoundView, block, action, shared);
        }
    }

    public synchronized static void installMenuItem(View compoundView, Block block, Action... actions) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).installMenuItem(block, actions);
        }
    }

    public synchronized static void installCriteriaComponent(View compoundView, JComponent component) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).installCriteriaComponent(component);
        }
    }

    /**
     * MasterViewBuilder.SEARCH_STYLE_GENERIC (0) asks for the generic search, any other value for
     * the advanced one.
     */
    public synchronized static void setSearchStyle(View compoundView, int searchStyle) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).requestGenericSearch(MasterViewBuilder.SEARCH_STYLE_GENERIC == searchStyle);
        }
    }

    public synchronized static void resetGenericSearch(View compoundView) {
        final MasterView masterView = findMasterView(compoundView);
        if (masterView != null) {
            masterView.requestResetGenericSearch();
        }
    }

    public synchronized static void setSwitchingSearchStyleVisible(View compoundView, boolean switchingSearchStyleVisible) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setSwitchingSearchStyleVisible(switchingSearchStyleVisible);
        }
    }

    public synchronized static void setPreloadedCriteriaItems(View compoundView, Set<CriteriaItem> preloadedCriteriaItems) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).requestPreloadCriteriaItems(preloadedCriteriaItems);
        }
    }

    public synchronized static void setCriteriaItemsAccessibility(View compoundView, boolean accessible, String... fieldNames) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).requestCriteriaItemsAccessibility(accessible, fieldNames);
        }
    }

    /**
     * Limits the operators offered for the field to the given key words, e.g. "=" or " BETWEEN ".
     */
    public synchronized static void addKeyWordLimit(View compoundView, String fieldReferId, String... keyWords) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).addKeyWordLimit(fieldReferId, keyWords);
        }
    }

    public synchronized static void customizeSearchAction(View compoundView, Action customizedSearchAction) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).customizeSearchAction(customizedSearchAction);
        }
    }

    /**
     * Searches with the given items alone, leaving the criteria as the user set them; an empty set
     * searches with the current criteria.
     */
    @SuppressWarnings("unchecked")
    public synchronized static void queryWithPreloaded(View compoundView, Set preloadCriteriaItems) {
        final MasterView masterView = findMasterView(compoundView);
        if (masterView != null) {
            masterView.queryWithPreloaded((Set<CriteriaItem>) preloadCriteriaItems);
        }
    }

    /**
     * Empty for any other View type.
     */
    public synchronized static Set<CriteriaItem> getCurrentCriteriaItems(View compoundView) {
        if (compoundView instanceof MasterView) {
            return ((MasterView) compoundView).getCurrentCriteriaItems();
        }
        return Collections.emptySet();
    }

    /**
     * The view when it is a master view, else the first master view it holds (as a list with a
     * preview below it holds the list's view); null when there is none.
     */
    private static MasterView findMasterView(Container container) {
        if (container == null || container instanceof MasterView) {
            return (MasterView) container;
        }
        for (Component component : container.getComponents()) {
            final MasterView masterView = component instanceof Container ? findMasterView((Container) component) : null;
            if (masterView != null) {
                return masterView;
            }
        }
        return null;
    }

    public synchronized static void setDoubleClickTriggeredAction(View compoundView, Block block, Action action) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).getBlockFullView(block).setDoubleClickTriggeredAction(action);
        }
    }

    public synchronized static void setMultiSelectionVisible(View compoundView, Block block, boolean multiSelectionVisible) {
        if (compoundView instanceof MasterView) {
            ((MasterView) compoundView).setMultiSelectionVisible(block, multiSelectionVisible);
        }
    }
}
