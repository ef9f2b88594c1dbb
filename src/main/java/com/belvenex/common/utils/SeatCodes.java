/*
 * Loads parallel resource arrays of seat codes and names and maps each code to the name at the
 * same index.
 */
package com.belvenex.common.utils;

import android.content.Context;

import com.belvenex.common.ResIds;

import java.util.HashMap;

public final class SeatCodes {

    public final String[] names;
    public final String[] codes;

    public final HashMap<String, String> codeToName = new HashMap<>();

    public SeatCodes(Context context) {
        codes = context.getResources().getStringArray(ResIds.seater_codes);
        String[] englishNames = context.getResources().getStringArray(ResIds.seater_names);
        names = new String[codes.length];

        // The names array needs at least as many entries as codes; a repeated code keeps the later
        // name.
        for (int i = 0 ; i < codes.length ; i++) {
            names[i] = englishNames[i];
            codeToName.put(codes[i], names[i]);
        }
    }
}
