/*
 * Singleton unit value whose text form is "kotlin.Unit".
 */
package app.coroutine;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
