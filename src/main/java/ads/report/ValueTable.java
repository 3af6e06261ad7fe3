/*
 * Decoder subclass whose static initializer sorts a fixed int array when the class loads.
 */
package ads.report;

import adsdk.AbstractSdkDecoder;

import java.util.Arrays;

public final class ValueTable extends AbstractSdkDecoder {
    static {
        Arrays.sort(new int[]{0x104, 0x110, 0x10c, 0x114, 0x204, 0x208, 0x214, 0x210, 0x20c, 0x200, 0x108, 0x100, 0x118});
    }
}
