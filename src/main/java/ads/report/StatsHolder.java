/*
 * Decoder subclass built with argument zero that keeps a map in a volatile field, so a reassigned
 * map is visible to other threads.
 */
package ads.report;

import adsdk.AbstractSdkDecoder;

import java.util.HashMap;

public final class StatsHolder extends AbstractSdkDecoder {
    public volatile HashMap entries;

    public StatsHolder() {
        super(0);
    }
}
