/*
 * Keeps two fixed attribute ids together in one shared array.
 */
package app.ui2;

public final class ThemeAttrs
{
    // attribute resource ids
    public static final int[] attrs =
    {
        2130969451,
        2130969682
    };
}
