package com.dranetor.thirdparty.com.ooc.OB;

import com.dranetor.thirdparty.org.omg.CORBA.Policy;

/**
 * The policy that names the tenant category of the requests made through a reference.
 */
public interface TenantCategoryPolicy extends Policy {
    String value();
}
