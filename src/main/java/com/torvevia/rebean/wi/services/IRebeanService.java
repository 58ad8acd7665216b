package com.torvevia.rebean.wi.services;

import com.torvevia.sdk.core.service.IService;

/**
 * All services that contribute to the publicly esposed model implement this
 * interface Direct instanciation of these services are managed by the Guice
 * container
 */
public interface IRebeanService extends IService {

}
