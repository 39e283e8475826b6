/*
 * Maps ChargerState objects to rows of the CHARGER_STATE SQLite table for greenDAO's AbstractDao,
 * which runs the insert, load and update calls. Apart from the INTEGER _id key, every column is
 * TEXT, so each field binds with bindString and reads with getString. A column's position in
 * createTable, its Property ordinal, its bind slot (ordinal + 1) and its cursor column (offset +
 * ordinal) must all agree. Reordering one without the others would write or read fields in the
 * wrong columns. Null fields are stored as SQL NULL and come back as null.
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
 * DAO for table "CHARGER_STATE".
 */
public class ChargerStateDao extends AbstractDao<ChargerState, Long> {

    /**
     * Same name as the quoted table in the SQL below, which is written out rather than built from
     * this constant.
     */
    public static final String TABLENAME = "CHARGER_STATE";

    /**
     * Properties of entity ChargerState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key. Each ordinal here is also the cursor column
         * offset used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ObjectId = new Property(1, String.class, "objectId", false, "OBJECT_ID");
        public final static Property ObjectType = new Property(2, String.class, "objectType", false, "OBJECT_TYPE");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property ObjectName = new Property(4, String.class, "objectName", false, "OBJECT_NAME");
        public final static Property ObjectCount = new Property(5, String.class, "objectCount", false, "OBJECT_COUNT");
        public final static Property OnlineCount = new Property(6, String.class, "onlineCount", false, "ONLINE_COUNT");
        public final static Property IsOnline = new Property(7, String.class, "isOnline", false, "IS_ONLINE");
        public final static Property PileState = new Property(8, String.class, "pileState", false, "PILE_STATE");
        public final static Property OrgName = new Property(9, String.class, "orgName", false, "ORG_NAME");
        /**
         * Ordinal 10 is the last column, so bindValues binds it to slot 11 and readEntity reads it
         * at offset + 10.
         */
        public final static Property Username = new Property(10, String.class, "username", false, "USERNAME");
    }

    public ChargerStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // false gives a plain CREATE TABLE, which fails if CHARGER_STATE already exists; true adds
        // IF NOT EXISTS.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row for a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"CHARGER_STATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OBJECT_ID\" TEXT," + // 1: objectId
                "\"OBJECT_TYPE\" TEXT," + // 2: objectType
                "\"PARENT_ID\" TEXT," + // 3: parentId
                "\"OBJECT_NAME\" TEXT," + // 4: objectName
                "\"OBJECT_COUNT\" TEXT," + // 5: objectCount
                "\"ONLINE_COUNT\" TEXT," + // 6: onlineCount
                "\"IS_ONLINE\" TEXT," + // 7: isOnline
                "\"PILE_STATE\" TEXT," + // 8: pileState
                "\"ORG_NAME\" TEXT," + // 9: orgName
                "\"USERNAME\" TEXT);"); // 10: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHARGER_STATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChargerState entity) {
        // The statement may still hold values from a previous entity. Clearing resets every slot
        // to NULL, so each null field skipped below is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so the insert gets a new key from AUTOINCREMENT.
            stmt.bindLong(1, id);
        }

        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }

        String objectType = entity.getObjectType();
        if (objectType != null) {
            stmt.bindString(3, objectType);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }

        String objectName = entity.getObjectName();
        if (objectName != null) {
            stmt.bindString(5, objectName);
        }

        String objectCount = entity.getObjectCount();
        if (objectCount != null) {
            stmt.bindString(6, objectCount);
        }

        String onlineCount = entity.getOnlineCount();
        if (onlineCount != null) {
            stmt.bindString(7, onlineCount);
        }

        String isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.bindString(8, isOnline);
        }

        String pileState = entity.getPileState();
        if (pileState != null) {
            stmt.bindString(9, pileState);
        }

        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(10, orgName);
        }

        String username = entity.getUsername();
        if (username != null) {
            // Slot 11 is USERNAME, the last of the eleven parameters.
            stmt.bindString(11, username);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChargerState entity) {
        // Adapts the Android SQLiteStatement to greenDAO's DatabaseStatement and reuses the same
        // binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, which keeps a missing key distinct from any number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChargerState readEntity(Cursor cursor, int offset) {
        // Fills a new object through the three-argument overload, which can also refresh an
        // existing object in place.
        ChargerState entity = new ChargerState();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChargerState entity, int offset) {
        // Each isNull check maps a NULL column to null, so a NULL id stays null instead of being
        // read as a number.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObjectType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setObjectName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setObjectCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOnlineCount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsOnline(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPileState(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrgName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUsername(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChargerState entity, long rowId) {
        // Called after an insert with the new row id. Storing it on the object makes hasKey true,
        // so a later update targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChargerState entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChargerState entity) {
        // Dereferences entity directly, so callers must pass a non-null object; getKey above
        // tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables AbstractDao's update methods for ChargerState.
        return true;
    }

}
