package com.bririren.framework;

/**
 * Told when the user brings one cascaded view of a CascadingView to the front.
 */
interface CascadingViewListener {

    void cascadedViewActivated(View mainView, View cascadedView, int indexOfCascadedView);
}
