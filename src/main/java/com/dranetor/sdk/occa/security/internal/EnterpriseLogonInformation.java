/*
 * Implements IEnterpriseLogonInformation but holds no state and adds no behaviour.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

public class EnterpriseLogonInformation implements IEnterpriseLogonInformation
{
}
