package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.appcompat.AppCompatAttr;
import app.material.MaterialAttr;
import app.view.ThemedContextWrapper;

public abstract class ThemeOverlayUtils {

    public static final int[] ANDROID_THEME_ATTRS = {android.R.attr.theme, AppCompatAttr.theme};
    public static final int[] MATERIAL_THEME_OVERLAY_ATTRS =
            new int[] {MaterialAttr.materialThemeOverlay};

    public static Context wrap(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Passes no additional overlay attributes, so only the Material overlay and any view theme
        // are applied.
        return createThemeOverlay(context, attrs, defStyleAttr, defStyleRes, new int[0]);
    }

    /**
     * Layers are applied in this order: the Material overlay, then each non-zero additional
     * overlay in array order, then android:theme or the app theme last, so the last one wins.
     */
    public static Context createThemeOverlay(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            int[] additionalOverlayThemeAttrs) {
        int materialThemeOverlayId = 0;
        // This lookup honours defStyleAttr and defStyleRes, while the ANDROID_THEME_ATTRS lookup
        // reads only attrs and the current theme.
        TypedArray materialThemeOverlayAttrs =
                context.obtainStyledAttributes(attrs, MATERIAL_THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        //noinspection ResourceType
        materialThemeOverlayId = materialThemeOverlayAttrs.getResourceId(0, 0);
        materialThemeOverlayAttrs.recycle();

        // Ids are compared so that a context already wrapped with the same overlay is returned
        // unchanged, avoiding a second layer.
        boolean isAlreadyThemeOverlayApplied =
                context instanceof ThemedContextWrapper && ((ThemedContextWrapper) context).themeResId == materialThemeOverlayId;

        if (materialThemeOverlayId == 0 || isAlreadyThemeOverlayApplied) {
            // Return the original context if there is no Material theme overlay attribute set, or if
            // the context has already been wrapped.
            return context;
        }

        ThemedContextWrapper contextThemeWrapper = new ThemedContextWrapper(context, materialThemeOverlayId);

        // Collect the additional overlay themes that can be applied on top of the current
        // context.
        int[] colorSystemAttrResourceIds = new int[additionalOverlayThemeAttrs.length];
        // Retrieve the resource IDs of the additional overlay attributes.
        if (additionalOverlayThemeAttrs.length > 0) {
            TypedArray colorSystemOverlayThemeAttrs =
                    context.obtainStyledAttributes(attrs, additionalOverlayThemeAttrs, defStyleAttr, defStyleRes);
            for (int i = 0; i < additionalOverlayThemeAttrs.length; i++) {
                //noinspection ResourceType
                colorSystemAttrResourceIds[i] = colorSystemOverlayThemeAttrs.getResourceId(i, 0);
            }
            colorSystemOverlayThemeAttrs.recycle();
        }
        // Apply the additional overlay themes that are set.
        for (int colorSystemAttrResourceId : colorSystemAttrResourceIds) {
            // A zero id means the attribute was not set, so it is skipped.
            if (colorSystemAttrResourceId != 0) {
                contextThemeWrapper.getTheme().applyStyle(colorSystemAttrResourceId, true);
            }
        }

        // Check to see if an android:theme or the app theme attribute has been set on the view. If so,
        // apply this to ensure it is applied over any previous overlays.
        TypedArray a = context.obtainStyledAttributes(attrs, ANDROID_THEME_ATTRS);
        int androidThemeId = a.getResourceId(0, 0);
        // Index 1 of ANDROID_THEME_ATTRS is AppCompatAttr.theme.
        int appThemeId = a.getResourceId(1, 0);
        a.recycle();

        if (androidThemeId == 0) {
            // If an android:theme has not been set, fall back to the app theme attribute.
            androidThemeId = appThemeId;
        }

        // Apply the resolved theme at the end over any other overlays.
        if (androidThemeId != 0) {
            // Passing true forces these values over anything the earlier overlays set.
            contextThemeWrapper.getTheme().applyStyle(androidThemeId, true);
        }

        return contextThemeWrapper;
    }

}
