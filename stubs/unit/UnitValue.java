/* Stand-in for Kotlin's Unit under another name (unit.UnitValue). */
package unit;

public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
