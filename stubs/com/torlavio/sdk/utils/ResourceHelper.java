// Stand-in for the game SDK framework that loads this plug-in: "R.type.name" looked up by name.
package com.torlavio.sdk.utils;

import android.content.Context;

public class ResourceHelper {
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
