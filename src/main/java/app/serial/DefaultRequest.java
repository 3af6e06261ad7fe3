/*
 * Concrete Request that passes settings and decoder unchanged to Request.
 */
package app.serial;

import adsdk.AbstractSdkDecoder;

public final class DefaultRequest extends Request {
    public DefaultRequest(RequestSettings settings, AbstractSdkDecoder call) {
        super(settings, call);
    }
}
