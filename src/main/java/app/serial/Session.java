/*
 * Reader joining value and struct reading that also exposes the current element and request.
 */
package app.serial;

import adsdk.StructReader;
import adsdk.ValueReader;

public interface Session extends ValueReader, StructReader {
    JsonElement getCurrent();

    Request getConfig();
}
