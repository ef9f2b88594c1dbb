package com.belvenex.common.dao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class Plate implements Serializable {

    private Long id;
    private String number;
    private String seater;
    private Long vehicle_id;
    /**
     * Transient, so it is neither stored in the table nor serialized.
     */
    public transient boolean selected; // non persistent to memory only

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlateDao myDao;

    private VehicleModel vehicleModel;
    /**
     * Key the cached vehicleModel was resolved for; a change of vehicle_id forces a fresh lookup.
     */
    private Long vehicleModel__resolvedKey;


    public Plate() {
    }

    public Plate(Long id) {
        this.id = id;
    }

    public Plate(Long id, String number, String seater, Long vehicle_id) {
        this.id = id;
        this.number = number;
        this.seater = seater;
        this.vehicle_id = vehicle_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.plateDao : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSeater() {
        return seater;
    }

    public void setSeater(String seater) {
        this.seater = seater;
    }

    public Long getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(Long vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    /** To-one relationship, resolved on first access. */
    public VehicleModel getVehicleModel() {
        Long __key = this.vehicle_id;
        // Reloads only when never resolved or when vehicle_id has changed since; a null key that
        // was never resolved also triggers a lookup.
        if (vehicleModel__resolvedKey == null || !vehicleModel__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                // Resolving needs a session, so an entity not loaded through a DAO cannot fetch
                // its relation.
                throw new DaoException("Entity is detached from DAO context");
            }
            VehicleModelDao targetDao = daoSession.vehicleModelDao;
            VehicleModel vehicleModelNew = (VehicleModel) targetDao.load(__key);
            // Object and key are set together so another thread never sees one without the other.
            synchronized (this) {
                vehicleModel = vehicleModelNew;
            	vehicleModel__resolvedKey = __key;
            }
        }
        return vehicleModel;
    }

    public void setVehicleModel(VehicleModel vehicleModel) {
        synchronized (this) {
            this.vehicleModel = vehicleModel;
            // Keeps the foreign key in step with the object; setting null clears both.
            vehicle_id = vehicleModel == null ? null : vehicleModel.getVehicle_id();
            // Marks the new object as already resolved so the next get does not reload it.
            vehicleModel__resolvedKey = vehicle_id;
        }
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */ 
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */ 
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to an entity context. */ 
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Plate) {
            Plate other = (Plate) o;
            // Two plates with the same non-null id are equal; otherwise only identity counts.
            // hashCode follows the id.
            return id != null && id.equals(other.getId()) || super.equals(o);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return String.format("Plate(%s,%s)", id, number);
    }

}
