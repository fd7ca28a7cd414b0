/*
 * Implements ImageUrlProvider with an empty body; endpoint and sessionModel are plain constructor
 * parameters, not stored properties.
 */
package net.landevan.libapi.api

import javax.inject.Inject
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.network.Endpoint

class ImageUrlProviderImpl @Inject constructor(endpoint: Endpoint, sessionModel: ISessionModel) : ImageUrlProvider {

}
