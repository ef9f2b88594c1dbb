/*
 * Holds one supplier row whose surcharge and option details are stored as JSON strings and parsed
 * on demand with the shared Gson instance. The plain getters and setters serve the DAO.
 * getSurchargeInfo and getOptionInfo each parse once and cache the result, and the matching
 * setters drop the cache so the next read parses the new text. getFleetName passes the raw name
 * through LocalizedText before it is shown.
 */
package com.belvenex.common.dao;

import com.belvenex.common.api.ApiRequest;
import com.belvenex.common.api.SuppliersApi;
import com.belvenex.common.utils.LocalizedText;

import java.io.Serializable;
import java.util.Map;

public class Supplier implements Serializable {
    private Long id;
    private String fleet_name;
    private String surcharge_info;
    private String description;
    private String category;
    private String option_info;

    // Parsed forms of surcharge_info and option_info, filled on first access
    private SuppliersApi.SurchargeInfo si = null;
    /**
     * Caches are cleared by setSurcharge_info and setOption_info, which a refresh from the
     * database also calls.
     */
    private Map<String, String> oi = null;

    public Supplier() {}

    public Supplier(Long id) {
        this.id = id;
    }

    public Supplier(
            Long id,
            String fleet_name,
            String surcharge_info,
            String description,
            String category,
            String option_info) {
        this.id = id;
        this.fleet_name = fleet_name;
        this.surcharge_info = surcharge_info;
        this.description = description;
        this.category = category;
        this.option_info = option_info;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFleet_name() {
        return fleet_name;
    }

    public void setFleet_name(String fleet_name) {
        this.fleet_name = fleet_name;
    }

    public String getSurcharge_info() {
        return surcharge_info;
    }

    /**
     * Clearing si here stops getSurchargeInfo from returning a parse of the old text.
     */
    public void setSurcharge_info(String surcharge_info) {
        this.surcharge_info = surcharge_info;
        this.si = null;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOption_info() {
        return option_info;
    }

    public void setOption_info(String option_info) {
        this.option_info = option_info;
        this.oi = null;
    }

    public String getFleetName() {
        return LocalizedText.pickLocalized(this.getFleet_name());
    }

    /**
     * The assignment sits inside the conditional, so the first call parses and stores the result,
     * and later calls return that same object until setSurcharge_info clears it. If the column is
     * null, Gson returns null, so nothing is cached and the next call parses again.
     */
    public SuppliersApi.SurchargeInfo getSurchargeInfo() {
        return si == null
                ? si =
                        ApiRequest.gson.fromJson(
                                this.getSurcharge_info(),
                                SuppliersApi.SurchargeInfo.class)
                : si;
    }

    /**
     * Cached and reparsed the same way as getSurchargeInfo; setOption_info is what resets it.
     */
    public Map<String, String> getOptionInfo() {
        return oi == null
                ? oi =
                        ApiRequest.gson.fromJson(this.getOption_info(), Map.class)
                : oi;
    }
}
