package com.solrolin.app.gbomn;

import com.solrolin.epbtls.framework.DefaultSecurityControl;

/**
 * The security control of GBOMN: fields are shown and edited only with the privileges registered
 * for them.
 */
public class GbomnSecurityControl extends DefaultSecurityControl {
}
