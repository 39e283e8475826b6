/*
 * Maps NewsList objects to rows of the NEWS_LIST SQLite table for greenDAO's AbstractDao. There
 * are sixteen columns: the INTEGER _id key, three Long fields and one Integer field in INTEGER
 * columns, and eleven String fields in TEXT columns. createTable's column order, the Properties
 * ordinals, the bind slots in bindValues (ordinal + 1) and the cursor columns in readEntity
 * (offset + ordinal) must line up for every field. Null fields go in as SQL NULL, and a NULL
 * column comes back as null.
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
 * DAO for table "NEWS_LIST".
 */
public class NewsListDao extends AbstractDao<NewsList, Long> {

    /**
     * Matches the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "NEWS_LIST";

    /**
     * Properties of entity NewsList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the primary key. Ordinals 0 to 15 are also the cursor offsets that readEntity
         * adds.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrgId = new Property(1, String.class, "orgId", false, "ORG_ID");
        /**
         * Kept as a whole number in an INTEGER column, bound with bindLong and read with getLong,
         * so no text format is involved.
         */
        public final static Property TerminalTime = new Property(2, Long.class, "terminalTime", false, "TERMINAL_TIME");
        public final static Property SubName = new Property(3, String.class, "subName", false, "SUB_NAME");
        public final static Property ObjName = new Property(4, String.class, "objName", false, "OBJ_NAME");
        public final static Property PushId = new Property(5, String.class, "pushId", false, "PUSH_ID");
        public final static Property ObjType = new Property(6, String.class, "objType", false, "OBJ_TYPE");
        public final static Property SubId = new Property(7, String.class, "subId", false, "SUB_ID");
        public final static Property PushTime = new Property(8, Long.class, "pushTime", false, "PUSH_TIME");
        /**
         * The only Integer field. It is widened to long for binding and read back with getInt.
         */
        public final static Property PushType = new Property(9, Integer.class, "pushType", false, "PUSH_TYPE");
        public final static Property OrgName = new Property(10, String.class, "orgName", false, "ORG_NAME");
        public final static Property ObjId = new Property(11, String.class, "objId", false, "OBJ_ID");
        /**
         * Like terminalTime and pushTime, this is stored as a number, so ORDER BY on it sorts
         * numerically.
         */
        public final static Property RowCreateTime = new Property(12, Long.class, "rowCreateTime", false, "ROW_CREATE_TIME");
        public final static Property SubExt = new Property(13, String.class, "subExt", false, "SUB_EXT");
        public final static Property Username = new Property(14, String.class, "username", false, "USERNAME");
        public final static Property Mode = new Property(15, String.class, "mode", false, "MODE");
    }

    public NewsListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing NEWS_LIST table is left as is, even if its columns
        // differ from these.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column positions here define the ordinals. Adding a column means updating Properties,
        // bindValues and readEntity at the same index.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORG_ID\" TEXT," + // 1: orgId
                "\"TERMINAL_TIME\" INTEGER," + // 2: terminalTime
                "\"SUB_NAME\" TEXT," + // 3: subName
                "\"OBJ_NAME\" TEXT," + // 4: objName
                "\"PUSH_ID\" TEXT," + // 5: pushId
                "\"OBJ_TYPE\" TEXT," + // 6: objType
                "\"SUB_ID\" TEXT," + // 7: subId
                "\"PUSH_TIME\" INTEGER," + // 8: pushTime
                "\"PUSH_TYPE\" INTEGER," + // 9: pushType
                "\"ORG_NAME\" TEXT," + // 10: orgName
                "\"OBJ_ID\" TEXT," + // 11: objId
                "\"ROW_CREATE_TIME\" INTEGER," + // 12: rowCreateTime
                "\"SUB_EXT\" TEXT," + // 13: subExt
                "\"USERNAME\" TEXT," + // 14: username
                "\"MODE\" TEXT);"); // 15: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping a missing table raises
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsList entity) {
        // Resets all sixteen slots to NULL first, since a cached statement may still carry the
        // previous entity's values and the null checks below skip binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so AUTOINCREMENT assigns the key; a set id is written
            // as given.
            stmt.bindLong(1, id);
        }

        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(2, orgId);
        }

        Long terminalTime = entity.getTerminalTime();
        if (terminalTime != null) {
            // Long values bind unchanged through bindLong. For example, a terminalTime of 1000 is
            // stored as the integer 1000.
            stmt.bindLong(3, terminalTime);
        }

        String subName = entity.getSubName();
        if (subName != null) {
            stmt.bindString(4, subName);
        }

        String objName = entity.getObjName();
        if (objName != null) {
            stmt.bindString(5, objName);
        }

        String pushId = entity.getPushId();
        if (pushId != null) {
            stmt.bindString(6, pushId);
        }

        String objType = entity.getObjType();
        if (objType != null) {
            stmt.bindString(7, objType);
        }

        String subId = entity.getSubId();
        if (subId != null) {
            stmt.bindString(8, subId);
        }

        Long pushTime = entity.getPushTime();
        if (pushTime != null) {
            stmt.bindLong(9, pushTime);
        }

        Integer pushType = entity.getPushType();
        if (pushType != null) {
            // The Integer is unboxed and widened to long, since the statement only binds 64-bit
            // integers.
            stmt.bindLong(10, pushType);
        }

        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(11, orgName);
        }

        String objId = entity.getObjId();
        if (objId != null) {
            stmt.bindString(12, objId);
        }

        Long rowCreateTime = entity.getRowCreateTime();
        if (rowCreateTime != null) {
            stmt.bindLong(13, rowCreateTime);
        }

        String subExt = entity.getSubExt();
        if (subExt != null) {
            stmt.bindString(14, subExt);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(15, username);
        }

        String mode = entity.getMode();
        if (mode != null) {
            // Slot 16 is MODE, the last parameter of the sixteen-column insert.
            stmt.bindString(16, mode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsList entity) {
        // Lets the Android statement path share the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsList readEntity(Cursor cursor, int offset) {
        // Creates an empty NewsList and fills it via the overload below, which can also refresh an
        // existing object.
        NewsList entity = new NewsList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsList entity, int offset) {
        // Reads columns offset + 0 to offset + 15 in Properties order. A nonzero offset shifts the
        // whole mapping by that amount.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTerminalTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSubName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setObjName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPushId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setObjType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPushTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // Read with getInt to match the Integer field, unlike the three Long columns, which use
        // getLong.
        entity.setPushType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOrgName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setObjId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRowCreateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setSubExt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUsername(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewsList entity, long rowId) {
        // Writes the row id from the insert back to the object, so hasKey becomes true and the
        // object can be updated later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsList entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsList entity) {
        // Needs a non-null entity; getKey above is the null-tolerant variant.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for NewsList objects.
        return true;
    }

}
