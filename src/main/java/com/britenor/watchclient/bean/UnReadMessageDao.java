/*
 * Maps UnReadMessage to a table whose only column is the integer primary key _id, in the same
 * pattern as UnReadDao. bindValues writes the id into parameter 1, and readEntity and readKey read
 * column offset+0. When an entity is inserted with a null id, updateKeyAfterInsert stores the row
 * id SQLite assigns. createTable and dropTable add their IF NOT EXISTS and IF EXISTS clauses from
 * the boolean flags.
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
 * DAO for table "UN_READ_MESSAGE".
 */
public class UnReadMessageDao extends AbstractDao<UnReadMessage, Long> {

    public static final String TABLENAME = "UN_READ_MESSAGE";

    /**
     * Properties of entity UnReadMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public UnReadMessageDao(DaoConfig config) {
        super(config);
    }
    
    public UnReadMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id is the only column, so an entity with a null id inserts a row holding nothing but
        // the key SQLite generates.
        db.execSQL("CREATE TABLE " + constraint + "\"UN_READ_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UN_READ_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnReadMessage entity) {
        // Clearing first keeps a value bound for an earlier entity from carrying over to this one;
        // a null id is left unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnReadMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UnReadMessage readEntity(Cursor cursor, int offset) {
        // Reads a single column at offset, so with offset 0 the id is column 0; a SQL NULL gives
        // an entity with a null id.
        UnReadMessage entity = new UnReadMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UnReadMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UnReadMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UnReadMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UnReadMessage entity) {
        // Only the id decides whether the entity counts as keyed: a new UnReadMessage() returns
        // false until an insert sets its id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
