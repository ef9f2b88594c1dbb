/*
 * Holds one vehicle model row keyed by vehicle_id, with getters and setters that the DAO uses to
 * move columns in and out. Equality and hashing follow vehicle_id. The helper methods derive
 * display text: a seat count from the arrangement string and a localized maker-and-model label.
 */
package com.belvenex.common.dao;

import com.belvenex.common.utils.LocalizedText;

import java.io.Serializable;

public class VehicleModel implements Serializable {
    /**
     * This is the key, and it may be null until an insert assigns it through VehicleModelDao.
     */
    private Long vehicle_id;
    private Integer vehicle_model_id;
    private Integer vehicle_info_id;
    private String maker_name;
    private String model_name;
    private String arrangement;
    private Long updated_at;
    private Integer vehicle_group_id;

    public VehicleModel() {}

    /**
     * Key-only constructor; every other field stays null.
     */
    public VehicleModel(Long vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    /**
     * The argument order follows the table's column order, with vehicle_id third rather than in
     * its field position; VehicleModelDao.readEntity depends on this order.
     */
    public VehicleModel(
            Integer vehicle_model_id,
            Integer vehicle_info_id,
            Long vehicle_id,
            String maker_name,
            String model_name,
            String arrangement,
            Long updated_at,
            Integer vehicle_group_id) {
        this.vehicle_model_id = vehicle_model_id;
        this.vehicle_info_id = vehicle_info_id;
        this.vehicle_id = vehicle_id;
        this.maker_name = maker_name;
        this.model_name = model_name;
        this.arrangement = arrangement;
        this.updated_at = updated_at;
        this.vehicle_group_id = vehicle_group_id;
    }

    public Integer getVehicle_model_id() {
        return vehicle_model_id;
    }

    public void setVehicle_model_id(Integer vehicle_model_id) {
        this.vehicle_model_id = vehicle_model_id;
    }

    public Integer getVehicle_info_id() {
        return vehicle_info_id;
    }

    public void setVehicle_info_id(Integer vehicle_info_id) {
        this.vehicle_info_id = vehicle_info_id;
    }

    public Long getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(Long vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getMaker_name() {
        return maker_name;
    }

    public void setMaker_name(String maker_name) {
        this.maker_name = maker_name;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getArrangement() {
        return arrangement;
    }

    public void setArrangement(String arrangement) {
        this.arrangement = arrangement;
    }

    public Long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    public Integer getVehicle_group_id() {
        return vehicle_group_id;
    }

    public void setVehicle_group_id(Integer vehicle_group_id) {
        this.vehicle_group_id = vehicle_group_id;
    }

    /**
     * Two models are equal when vehicle_id is non-null and matches, otherwise only when they are
     * the same instance; hashCode follows vehicle_id.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VehicleModel)) {
            return super.equals(other);
        }
        return (this.vehicle_id != null && this.vehicle_id.equals(((VehicleModel)other).getVehicle_id()))
                || super.equals(other);
    }

    @Override
    public int hashCode() {
        return this.vehicle_id != null ? this.vehicle_id.hashCode() : super.hashCode();
    }

    /**
     * Returns the text before the first '-' in arrangement: "4-2" gives "4", a string without a
     * dash comes back whole, an empty string gives an empty string, and a null arrangement gives
     * "?".
     */
    public String getSeaterCount() {
        if (arrangement == null) return "?";
        return arrangement.split("-")[0];
    }

    @Override
    public String toString() {
        // Shows the key, the raw maker and model names and the arrangement, without localizing
        // them.
        return String.format("VehicleModel(%s, %s, %s, %s)",
                this.vehicle_id, this.maker_name, this.model_name, this.arrangement);
    }

    /**
     * Get maker name and model name in string.
     * @return the string like "Toyota - Prius".
     */
    public String getModelString() {
        // Returns null unless both names are present, so callers must handle a missing label.
        if (this.getMaker_name() == null || this.getModel_name() == null) {
            return null;
        }

        // Each raw name goes through LocalizedText.pickLocalized on its own before the two are
        // joined with " - ".
        String makerName = LocalizedText.pickLocalized(this.getMaker_name());
        String modelName = LocalizedText.pickLocalized(this.getModel_name());

        return makerName + " - " + modelName;
    }
}
