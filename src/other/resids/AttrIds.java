/*
 * Groups fixed int constants used through static access; the class is abstract, so it is not meant
 * to be instantiated.
 */
package resids;

public abstract class AttrIds {

    static {
        // These three are blank finals assigned when the class initializes. Unlike the initialized
        // fields, they are not compile-time constants, so their values are not inlined into other
        // classes.
        alpha = 2130968636;
        lStar = 2130969326;
        nestedScrollViewStyle = 2130969635;
    }


    public static final int alpha;

    public static final int fontProviderAuthority = 2130969191;

    public static final int fontProviderCerts = 2130969192;

    public static final int fontProviderFallbackQuery = 2130969193;

    public static final int fontProviderFetchStrategy = 2130969194;

    public static final int fontProviderFetchTimeout = 2130969195;

    public static final int fontProviderPackage = 2130969196;

    public static final int fontProviderQuery = 2130969197;

    public static final int fontProviderSystemFontFamily = 2130969198;

    public static final int nestedScrollViewStyle;

    public static final int font = 2130969187;

    public static final int fontStyle = 2130969199;

    public static final int fontVariationSettings = 2130969200;

    public static final int fontWeight = 2130969201;

    public static final int lStar;

    public static final int queryPatterns = 2130969713;

    public static final int shortcutMatchRequired = 2130969778;

    public static final int ttcIndex = 2130970084;

}
