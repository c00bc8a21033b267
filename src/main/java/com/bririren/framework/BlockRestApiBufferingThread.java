/*
 * Loads one page of rows for a block from a REST endpoint on the buffering thread and turns each
 * row into a bean of the block's template class. doHeavyJob joins any parameters from
 * getParameterMap with the page size and a count flag, builds the URL, fetches a GenericPage with
 * RestTemplate and copies each row's matching properties into a new bean. The finished array goes
 * to fireBufferLoaded; any failure is only logged.
 */
package com.bririren.framework;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.client.RestTemplate;

public class BlockRestApiBufferingThread extends BufferingThread {

    private static final Log LOG = LogFactory.getLog(BlockRestApiBufferingThread.class);
    
    private static final String FORWARD_SLASH = "/";
    private static final String QUESTION_MARK = "?";
    private static final String AND = "&";
    private static final String EQUALS = "=";

	public BlockRestApiBufferingThread(Block coupledBlock) {
		super(coupledBlock);
	}

    @Override
    public void doHeavyJob() {
        try {
            RestTemplate restTemplate = new RestTemplate();
            // This map is used twice: it is turned into the query string, and it is passed as URI
            // template variables to getForObject.
            Map<String, Object> urlVariables = new HashMap<>();

            Map<String, Object> parameterMap = getParameterMap();
            if ((parameterMap != null) && (!parameterMap.isEmpty())) {
                urlVariables.putAll(parameterMap);
                // The parameters are taken once: if the override returns a stored map, that map is
                // emptied here and its values are not sent again.
                parameterMap.clear();
            }

            // Put after the subclass parameters, so these two keys replace any values it gave for
            // them.
            urlVariables.put("size", RestApi.getDefaulltPageSize());
            urlVariables.put("performCount", true);
            String url = getUrl(urlVariables);
            GenericPage genericPage = 
                restTemplate.getForObject(url, GenericPage.class, urlVariables);
            urlVariables.clear();

            // A missing or empty page ends the job without fireBufferLoaded, so no listener hears
            // about it.
            if (genericPage == null) {
                return;
            } else if (genericPage.getNumberOfElements() == 0) {
                return;
            }

            Map[] remoteBeanDescriptions = genericPage.getContent();
            Object[] localBeans = new Object[remoteBeanDescriptions.length];
            Map remoteBeanDescription;
            Object localBean;
            Map localBeanDescription;
            for (int i = 0; i < remoteBeanDescriptions.length; i++) {
                remoteBeanDescription = remoteBeanDescriptions[i];

                localBean = getTemplateClass().newInstance();
                // describe lists the new bean's readable properties; remote fields missing from
                // that list are skipped, and BeanUtils.setProperty converts each value to its
                // property's type.
                localBeanDescription = PropertyUtils.describe(localBean);

                for (Object fieldName : remoteBeanDescription.keySet()) {
                    if (localBeanDescription.containsKey(fieldName)) {
                        BeanUtils.setProperty(
                            localBean, 
                            (String) fieldName, 
                            remoteBeanDescription.get(fieldName));
                    }
                }

                localBeans[i] = localBean;
            }

            // Beans keep the order of the page content.
            super.fireBufferLoaded(localBeans);
        } catch (Throwable throwable) {
            LOG.error("error doing heavy job", throwable);
        }
    }

    @Override
    public void cleanup() {
    }

    /**
     * Hook for subclasses; the null returned here means no extra query parameters.
     */
    protected Map<String, Object> getParameterMap() {
        return null;
    }

    /**
     * Builds entry, optional app code, template class simple name, then the parameters in map
     * order. Example: with class Customer, app code app and parameters size=50 and
     * performCount=true, the result is entry/app/Customer?size=50&performCount=true, with the
     * parameters in HashMap order.
     */
    private String getUrl(Map<String, Object> parameterMap) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(RestApi.getRestApiEntry());

        ApplicationHome applicationHome = super.findApplicationHome();
        if (applicationHome != null) {
            stringBuilder.append(FORWARD_SLASH).append(applicationHome.getAppCode());
        } else {
            // Without a home the app segment is left out, giving entry/Customer.
            LOG.debug("home not found");
        }

        stringBuilder.append(FORWARD_SLASH).append(super.getTemplateClass().getSimpleName());

        if ((parameterMap != null) && (!parameterMap.isEmpty())) {
            StringBuilder innerStringBuilder = new StringBuilder();
            for (String key : parameterMap.keySet()) {
                // The first parameter is preceded by a question mark and each later one by an
                // ampersand.
                if (innerStringBuilder.length() == 0) {
                    innerStringBuilder.append(QUESTION_MARK);
                } else {
                    innerStringBuilder.append(AND);
                }
                innerStringBuilder.append(key).append(EQUALS).append(parameterMap.get(key));
            }
            stringBuilder.append(innerStringBuilder);
        }

        return stringBuilder.toString();
    }

}
