/*
 * Maps UnRead objects to the two-column UN_READ table. createTable and dropTable manage the
 * schema, and bindValues writes an entity's fields into statement parameters 1 and 2. The
 * readEntity and readKey methods read columns back, starting at a cursor offset the caller gives.
 * Column order is fixed, with _id first and TARGET_ID second, and every index in this class
 * depends on it. When an entity is inserted with a null id, SQLite assigns the row id and
 * updateKeyAfterInsert copies it into the entity.
 */
package com.britenor.watchclient.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UN_READ".
 */
public class UnReadDao extends AbstractDao<UnRead, Long> {

    public static final String TABLENAME = "UN_READ";

    /**
     * Properties of entity UnRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 and 1 must match the column positions in createTable and the offsets used
         * when reading a cursor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "TARGET_ID");
    }


    public UnReadDao(DaoConfig config) {
        super(config);
    }
    
    public UnReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, so creating the table again does not fail
        // when it already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UN_READ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TARGET_ID\" TEXT);"); // 1: targetId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UN_READ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnRead entity) {
        // Bindings are cleared first because the statement can be reused. A null field is skipped
        // rather than bound, so it stays unbound and is stored as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnRead entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UnRead readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset: with offset 3, id comes from column 3 and targetId
        // from column 4. A SQL NULL becomes a null field.
        UnRead entity = new UnRead( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // targetId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UnRead entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UnRead entity, long rowId) {
        // Called with the row id SQLite produced on insert, so the caller's entity holds its key
        // without reading it back.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UnRead entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UnRead entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
