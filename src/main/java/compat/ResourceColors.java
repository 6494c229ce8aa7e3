package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colours from resources on every Android version. */
public final class ResourceColors {

    private ResourceColors() {
    }

    public static int getColor(Context context, int id) {
        // ContextCompat uses the newer theme-aware call where the platform has it.
        return ContextCompat.getColor(context, id);
    }
}
