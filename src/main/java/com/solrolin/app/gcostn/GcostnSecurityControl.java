package com.solrolin.app.gcostn;

import com.solrolin.epbtls.framework.DefaultSecurityControl;

/**
 * The security control of GCOSTN: the cost and purchase price fields are shown and edited only
 * with the privileges the application registers for them.
 */
public class GcostnSecurityControl extends DefaultSecurityControl {
}
