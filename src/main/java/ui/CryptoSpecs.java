/*
 * Two one-line builder helpers: one fixes a 256-bit key size on a key spec, the other sets text
 * alignment on a StaticLayout builder.
 */
package ui;

import android.security.keystore.KeyGenParameterSpec;
import android.text.Layout;
import android.text.StaticLayout;

public final class CryptoSpecs {
    public static KeyGenParameterSpec.Builder applyKeySize(KeyGenParameterSpec.Builder builder) {
        return builder.setKeySize(256);
    }

    public static void applyAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }
}
