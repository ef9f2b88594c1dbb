/*
 * Holds one DRIVER_TO_PLATE link row, made of a driver_id and a plate_id, and resolves plate_id to
 * its Plate lazily through the session's PlateDao. The loaded Plate is cached together with the
 * key it was loaded for. Changing plate_id makes the next getPlate load again, and setPlate sets
 * all three values at once. getPlateByDriverId turns a driver's link rows into a list of their
 * plates.
 */
package com.belvenex.common.dao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Entity mapped to table DRIVER_TO_PLATE. */
public class DriverToPlate implements Serializable  {

    private Long driver_id;
    private Long plate_id;
    /**
     * The plate_id value that the cached plate belongs to; null means no plate has been resolved.
     */
    private Long plate__resolvedKey;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DriverToPlateDao myDao;

    private Plate plate;

    public DriverToPlate() {
    }

    public DriverToPlate(Long driver_id, Long plate_id) {
        this.driver_id = driver_id;
        this.plate_id = plate_id;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.driverToPlateDao : null;
    }

    public Long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(Long driver_id) {
        this.driver_id = driver_id;
    }

    public Long getPlate_id() {
        return plate_id;
    }

    public void setPlate_id(Long plate_id) {
        this.plate_id = plate_id;
    }

    /** To-one relationship, resolved on first access and whenever plate_id changes. */
    public Plate getPlate() {
        Long __key = this.plate_id;
        // With plate_id 5 and a cached key of 5, the cached plate is returned; after
        // setPlate_id(6) the keys differ and PlateDao loads plate 6. With plate_id null the
        // resolved key stays null, so this check loads again on each call.
        if (plate__resolvedKey == null || !plate__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlateDao targetDao = daoSession.plateDao;
            Plate plateNew = (Plate) targetDao.load(__key);
            // The load runs unlocked; the plate and its key are stored together under the lock so
            // that a synchronized reader sees a matching pair.
            synchronized (this) {
                plate = plateNew;
            	plate__resolvedKey = __key;
            }
        }
        return plate;
    }

    public void setPlate(Plate plate) {
        synchronized (this) {
            this.plate = plate;
            plate_id = plate == null ? null : plate.getId();
            // Recording plate_id as resolved stops getPlate from reloading the plate that was just
            // set.
            plate__resolvedKey = plate_id;
        }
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


    public static List<Plate> getPlateByDriverId(DaoSession daoSession, Long driverId) {
        List<DriverToPlate> driverToPlates = daoSession.driverToPlateDao.findByDriverId(driverId);
        List<Plate> plates = new ArrayList<Plate>(driverToPlates.size());
        for (DriverToPlate driverToPlate : driverToPlates) {
            // Each getPlate call runs a separate PlateDao load, one per link row, and needs the
            // link row to carry a session.
            plates.add(driverToPlate.getPlate());
        }
        return plates;
    }

}
