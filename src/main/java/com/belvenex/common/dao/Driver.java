/*
 * Holds one DRIVER row as nine plain fields, plus a session and a DriverDao that
 * DriverDao.attachEntity installs through __setDaoSession. delete, update and refresh forward to
 * that DAO and throw DaoException when it is missing. The driver's DRIVER_TO_PLATE rows are
 * fetched through DriverToPlateDao.findByDriverId on first use and cached until
 * resetDriverToPlateList clears them, while getPlateList queries again on every call.
 */
package com.belvenex.common.dao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

import reactive.Role;

/** Entity mapped to table DRIVER. */
public class Driver implements Serializable{

    private Long id;
    private String mobile;
    private String name;
    private String team_name;
    private Long supplier_id;
    private String role;
    private String discharged_time;
    private String invitation_token;
    private String invitation_expiry;
    public transient String selectedPlate;
    /**
     * The session and DAO are transient, so a Driver rebuilt by Java deserialization has neither,
     * and its active operations throw until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;
    private transient DriverDao myDao;
    /**
     * Cached link rows; null means they have not been loaded yet or were reset, which makes the
     * next getDriverToPlateList call query again.
     */
    private List<DriverToPlate> driverToPlateList;
    public List<Plate> plates;
    public transient boolean updated = false;

    public Driver() {
    }

    public Driver(Long id) {
        this.id = id;
    }

    public Driver(Long id, String mobile, String name, String team_name, Long supplier_id, String role, String discharged_time, String invitation_token, String invitation_expiry) {
        this.id = id;
        this.mobile = mobile;
        this.name = name;
        this.team_name = team_name;
        this.supplier_id = supplier_id;
        this.role = role;
        this.discharged_time = discharged_time;
        this.invitation_token = invitation_token;
        this.invitation_expiry = invitation_expiry;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both fields become null, and delete, update and
        // refresh then throw.
        myDao = daoSession != null ? daoSession.driverDao : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public Long getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(Long supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDischarged_time() {
        return discharged_time;
    }

    public void setDischarged_time(String discharged_time) {
        this.discharged_time = discharged_time;
    }

    public String getInvitation_token() {
        return invitation_token;
    }

    public void setInvitation_token(String invitation_token) {
        this.invitation_token = invitation_token;
    }

    public String getInvitation_expiry() {
        return invitation_expiry;
    }

    public void setInvitation_expiry(String invitation_expiry) {
        this.invitation_expiry = invitation_expiry;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<DriverToPlate> getDriverToPlateList() {
        if (driverToPlateList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; the re-check below
            // keeps whichever list was stored first, and both callers then return that stored
            // list.
            List<DriverToPlate> driverToPlateListNew = daoSession.driverToPlateDao.findByDriverId(id);
            synchronized (this) {
                if(driverToPlateList == null) {
                    driverToPlateList = driverToPlateListNew;
                }
            }
        }
        return driverToPlateList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDriverToPlateList() {
        driverToPlateList = null;
    }

    /** Deletes the entity from the database. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Updates the entity in the database, using the current values set. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Refreshes the entity with the current values in the database. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // For id 7 and a null name this gives [Driver]{id:7, name:null}.
        return String.format("[Driver]{id:%s, name:%s}", id, name);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Driver) {
            Driver other = (Driver) o;
            // Two drivers with the same non-null id are equal. Otherwise equality falls back to
            // identity; hashCode follows the id.
            if (id != null && id.equals(other.getId()))
            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // The hash switches from identity to the id's hash once an id is assigned, for example by
        // the DAO after an insert, so a Driver put into a hash-based collection before insert can
        // no longer be found there afterwards.
        return id != null ? id.hashCode() : super.hashCode();
    }


    public Role role() {
        // The stored role text is handed to Role.valueOf unchanged, so it must be a value that
        // Role accepts.
        return Role.valueOf(getRole());
    }

    public List<Plate> getPlateList() {
        // Nothing is cached here: each call runs findByDriverId for this id and loads each linked
        // plate through DriverToPlate.getPlate.
        return DriverToPlate.getPlateByDriverId(daoSession, getId());
    }
}
