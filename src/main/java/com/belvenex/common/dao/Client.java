package com.belvenex.common.dao;

import java.io.Serializable;

/** Entity mapped to table CLIENT: the contact of an order's customer. */
public class Client implements Serializable {

    /**
     * Every field is a reference, so any of them may be null, for example a client stored without
     * an email.
     */
    private Long id;
    private String phone;
    private String name;
    private String email;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Client() {
    }

    public Client(Long id, String phone, String name, String email) {
        this.id = id;
        this.phone = phone;
        this.name = name;
        this.email = email;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The field is transient, so a Client read back by Java serialization carries no session
        // until this is called again.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
