/*
 * Picks the user's translation from a JSON object that maps locale tags to text, falling back as
 * noted below.
 */
package com.belvenex.common.utils;

import com.belvenex.common.api.ApiRequest;

import java.util.Locale;
import java.util.Map;

public final class LocalizedText {

    public static String pickLocalized(String localizedText) {
        if (localizedText == null) return "----";
        Map map = ApiRequest.gson.fromJson(localizedText, Map.class);
        if (map == null) return "----";   // empty, blank or JSON null text
        String lang = Locale.getDefault().getLanguage();

        // Order: language_country, language, zh_TW, zh, en, then "---"; null or empty input gives "----".
        Object correctTag = map.get(lang + "_" + Locale.getDefault().getCountry());
        if (correctTag == null) correctTag = map.get(lang);
        if (correctTag == null) correctTag = map.get("zh_TW");
        if (correctTag == null) correctTag = map.get("zh");
        if (correctTag == null) correctTag = map.get("en");

        if (correctTag == null) correctTag = "---";

        // With locale fr_CA and {"fr":"Bonjour","en":"Hello"}, fr_CA misses and fr gives
        // "Bonjour"; a value that isn't a string prints through toString.
        return correctTag.toString();
    }
}
