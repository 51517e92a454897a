package traffic.data;

/**
 * {@link SetupBase Setup data} without extra fields.
 * @see SetupBase
 */
public final class SetupInfoDefault extends SetupBase {
}
