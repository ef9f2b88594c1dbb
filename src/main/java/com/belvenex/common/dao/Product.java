/*
 * Holds one PRODUCT row as a plain serializable bean. Each field has a getter and a setter of the
 * same name, and nothing is checked or converted on the way in. Only getName derives a value, by
 * passing the stored title to LocalizedText.pickLocalized; getTitle returns the stored text
 * unchanged. The two flags are boxed Booleans, so a row can leave them null.
 */
package com.belvenex.common.dao;

import com.belvenex.common.utils.LocalizedText;

import java.io.Serializable;

/**
 * Entity mapped to table PRODUCT. The text fields hold the localized JSON maps of the products API.
 */
public class Product implements Serializable {

    private Long id;
    private String title;
    private String subtitle;
    private String description;
    private String info;
    private String category;
    private String country_code;
    private String region;
    private String image;
    private Boolean on_shelf;
    private Boolean deleted_flag;

    public Product() {
    }

    /**
     * Builds a product with only its key set; every other field stays null, including both flags.
     */
    public Product(Long id) {
        this.id = id;
    }

    /**
     * Each argument goes to the field of the same name, in the order the fields are declared.
     */
    public Product(Long id, String title, String subtitle, String description, String info, String category, String country_code, String region, String image, Boolean on_shelf, Boolean deleted_flag) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.info = info;
        this.category = category;
        this.country_code = country_code;
        this.region = region;
        this.image = image;
        this.on_shelf = on_shelf;
        this.deleted_flag = deleted_flag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title for the device's language, picked from the stored localized map.
     */
    public String getName() {
        // Worked out on each call and not cached, so a new title set through setTitle shows here
        // at once. The rule for choosing a language, or for a missing one, is left to
        // LocalizedText.pickLocalized.
        return LocalizedText.pickLocalized(title);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The value is boxed, so a caller that tests it directly in an if must allow for null.
     * Unboxing a null here would throw a NullPointerException.
     */
    public Boolean getOn_shelf() {
        return on_shelf;
    }

    public void setOn_shelf(Boolean on_shelf) {
        this.on_shelf = on_shelf;
    }

    /**
     * The same null rule applies as for getOn_shelf: a product built without this flag returns
     * null, not false.
     */
    public Boolean getDeleted_flag() {
        return deleted_flag;
    }

    public void setDeleted_flag(Boolean deleted_flag) {
        this.deleted_flag = deleted_flag;
    }
}
