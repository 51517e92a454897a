package bindings;

/**
 * Binding of view_accessibility_top_bar. AccessibilityView wires the bar's only control itself, so
 * the binding holds no views.
 */
public final class AccessibilityTopBarBinding {
}
