/*
 * Maps CarTable objects to rows of the CAR_TABLE SQLite table for greenDAO's AbstractDao, which
 * performs the inserts, queries and updates. Each column has a Property whose ordinal is its
 * position in the CREATE TABLE list. bindValues writes each field to statement slot ordinal + 1,
 * and readEntity reads it from cursor column offset + ordinal, so the three lists must stay in the
 * same order. A null field is left unbound and so is stored as SQL NULL, and a NULL column is read
 * back as null.
 */
package com.prideren.azl.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CAR_TABLE".
 */
public class CarTableDao extends AbstractDao<CarTable, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which spell the name out instead of
     * using this constant.
     */
    public static final String TABLENAME = "CAR_TABLE";

    /**
     * Properties of entity CarTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag), mapped to the _id column. The ordinals
         * here are the indexes that readEntity adds to its offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VehicleId = new Property(1, String.class, "vehicleId", false, "VEHICLE_ID");
        public final static Property Is3gOnline = new Property(2, Integer.class, "is3gOnline", false, "IS3G_ONLINE");
        public final static Property IsOnline = new Property(3, String.class, "isOnline", false, "IS_ONLINE");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ObjectId = new Property(5, String.class, "objectId", false, "OBJECT_ID");
        public final static Property ObjectType = new Property(6, String.class, "objectType", false, "OBJECT_TYPE");
        public final static Property ParentId = new Property(7, String.class, "parentId", false, "PARENT_ID");
        public final static Property Mode = new Property(8, String.class, "mode", false, "MODE");
        public final static Property ParentName = new Property(9, String.class, "parentName", false, "PARENT_NAME");
        /**
         * Declared as Boolean but kept in an INTEGER column as 0 or 1.
         */
        public final static Property IsCar = new Property(10, Boolean.class, "isCar", false, "IS_CAR");
    }

    public CarTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VEHICLE_ID\" TEXT," + // 1: vehicleId
                "\"IS3G_ONLINE\" INTEGER," + // 2: is3gOnline
                "\"IS_ONLINE\" TEXT," + // 3: isOnline
                "\"CREATE_TIME\" TEXT," + // 4: createTime
                "\"OBJECT_ID\" TEXT," + // 5: objectId
                "\"OBJECT_TYPE\" TEXT," + // 6: objectType
                "\"PARENT_ID\" TEXT," + // 7: parentId
                "\"MODE\" TEXT," + // 8: mode
                "\"PARENT_NAME\" TEXT," + // 9: parentName
                "\"IS_CAR\" INTEGER);"); // 10: isCar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarTable entity) {
        // Clears values left from the previous entity bound to this reused statement. Without it,
        // a null field would keep the earlier row's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Slot 1 is _id. When id is null the slot stays NULL, and SQLite's AUTOINCREMENT
            // assigns the next row id.
            stmt.bindLong(1, id);
        }

        String vehicleId = entity.getVehicleId();
        if (vehicleId != null) {
            stmt.bindString(2, vehicleId);
        }

        Integer is3gOnline = entity.getIs3gOnline();
        if (is3gOnline != null) {
            stmt.bindLong(3, is3gOnline);
        }

        String isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.bindString(4, isOnline);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(6, objectId);
        }

        String objectType = entity.getObjectType();
        if (objectType != null) {
            stmt.bindString(7, objectType);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(8, parentId);
        }

        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(9, mode);
        }

        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(10, parentName);
        }

        Boolean isCar = entity.getIsCar();
        if (isCar != null) {
            // true binds 1 and false binds 0, matching the getShort != 0 check in readEntity.
            stmt.bindLong(11, isCar ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarTable entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is read at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CarTable readEntity(Cursor cursor, int offset) {
        CarTable entity = new CarTable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarTable entity, int offset) {
        // Columns offset + 0 through offset + 10 follow the Properties ordinals. For example, with
        // offset 0, column 10 is IS_CAR.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVehicleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs3gOnline(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsOnline(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setObjectId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setObjectType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParentName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Reads the 0/1 integer: a stored 1 becomes true and a 0 becomes false.
        entity.setIsCar(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CarTable entity, long rowId) {
        // Copies the row id that SQLite assigned into the object, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CarTable entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarTable entity) {
        // Unlike getKey, this reads entity without a null check, so it needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update calls for this entity.
        return true;
    }

}
