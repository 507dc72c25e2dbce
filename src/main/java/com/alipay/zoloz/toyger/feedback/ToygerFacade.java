/*
 * Static entry points that forward messages, clearing and an activity query to the BioService
 * registered with BioServiceManager, looking it up anew on each call.
 */
package com.alipay.zoloz.toyger.feedback;

import com.alipay.mobile.security.bio.service.BioService;
import com.alipay.mobile.security.bio.service.BioServiceManager;

public class ToygerFacade
{
    public static void setMessage(String message)
    {
        BioService service = getService();
        if(service != null) {
            service.setMessage(message);
        }
    }

    public static void clear()
    {
        BioService service = getService();
        if(service != null) {
            service.clear();
        }
    }

    public static boolean isActive()
    {
        BioService service = getService();
        if(service != null) {
            return service.isActive();
        }
        return false;
    }

    /**
     * Returns null when either the manager or the service is missing, so setMessage and clear do
     * nothing and isActive reports false.
     */
    private static BioService getService()
    {
        BioServiceManager manager = BioServiceManager.getInstance();
        if(manager != null) {
            return manager.getService(com.alipay.mobile.security.bio.service.BioService.class);
        }
        return null;
    }
}
