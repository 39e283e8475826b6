/*
 * Maps SelectCarList entities to rows of the SELECT_CAR_LIST SQLite table for greenDAO's
 * AbstractDao, which calls these methods to insert, load and update. Properties, createTable,
 * bindValues and readEntity all use one column order: id, module, date, carName, isCar, location,
 * mode. The Property ordinal, the CREATE TABLE position, the 1-based bind index and the 0-based
 * cursor offset of each column must therefore agree, and changing one without the others shifts
 * every later field. Null fields are stored as SQL NULL and read back as null.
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
 * DAO for table "SELECT_CAR_LIST".
 */
public class SelectCarListDao extends AbstractDao<SelectCarList, Long> {

    public static final String TABLENAME = "SELECT_CAR_LIST";

    /**
     * Properties of entity SelectCarList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, primary-key flag true, column "_id"; readKey and updateKeyAfterInsert treat
         * this column as the entity's Long key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Module = new Property(1, String.class, "module", false, "MODULE");
        public final static Property Date = new Property(2, Long.class, "date", false, "DATE");
        public final static Property CarName = new Property(3, String.class, "carName", false, "CAR_NAME");
        public final static Property IsCar = new Property(4, Boolean.class, "isCar", false, "IS_CAR");
        public final static Property Location = new Property(5, String.class, "location", false, "LOCATION");
        public final static Property Mode = new Property(6, String.class, "mode", false, "MODE");
    }

    public SelectCarListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SELECT_CAR_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MODULE\" TEXT," + // 1: module
                "\"DATE\" INTEGER," + // 2: date
                "\"CAR_NAME\" TEXT," + // 3: carName
                "\"IS_CAR\" INTEGER," + // 4: isCar
                "\"LOCATION\" TEXT," + // 5: location
                "\"MODE\" TEXT);"); // 6: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECT_CAR_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectCarList entity) {
        // Clearing first matters because the statement is reused across entities: a null field is
        // simply left unbound, which SQLite treats as NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving id unbound for a new entity lets INTEGER PRIMARY KEY AUTOINCREMENT choose the
        // row id, which updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(2, module);
        }

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date);
        }

        String carName = entity.getCarName();
        if (carName != null) {
            stmt.bindString(4, carName);
        }

        Boolean isCar = entity.getIsCar();
        if (isCar != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity turns
            // any non-zero value back into true.
            stmt.bindLong(5, isCar ? 1L: 0L);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }

        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(7, mode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectCarList entity) {
        // Wraps the Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 because id is the first column; offset lets the caller read
        // entities from a cursor whose columns start later, as in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SelectCarList readEntity(Cursor cursor, int offset) {
        SelectCarList entity = new SelectCarList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SelectCarList entity, int offset) {
        // Each column is checked with isNull first because getLong or getShort on NULL would give
        // 0 instead of null. Example: IS_CAR stored as 1 reads back as true, and NULL reads back
        // as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModule(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCarName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsCar(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(SelectCarList entity, long rowId) {
        // Writes the SQLite row id into the entity, so a later update or delete of the same object
        // finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelectCarList entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SelectCarList entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
