/*
 * Maps MessageReadStateBean objects to SQLite rows through greenDAO's AbstractDao; each row has an
 * auto key, an integer message id and a read flag. The Properties indexes, the CREATE TABLE column
 * order, the bind positions (index plus one) and the cursor offsets must all agree, or values land
 * in the wrong column. Inserts go through bindValues and reads through readEntity. After an
 * insert, updateKeyAfterInsert writes the new row id back into the entity.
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
 * DAO for table "MESSAGE_READ_STATE_BEAN".
 */
public class MessageReadStateBeanDao extends AbstractDao<MessageReadStateBean, Long> {

    public static final String TABLENAME = "MESSAGE_READ_STATE_BEAN";

    /**
     * Properties of entity MessageReadStateBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column 0 is the primary key; a null id lets SQLite assign one on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageId = new Property(1, int.class, "messageId", false, "MESSAGE_ID");
        public final static Property IsReaded = new Property(2, boolean.class, "isReaded", false, "IS_READED");
    }


    public MessageReadStateBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MessageReadStateBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_READ_STATE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MESSAGE_ID\" INTEGER NOT NULL ," + // 1: messageId
                "\"IS_READED\" INTEGER NOT NULL);"); // 2: isReaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_READ_STATE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageReadStateBean entity) {
        // The statement is reused across inserts, so clearing comes first. Without it, an entity
        // with a null id would keep the previous entity's id in slot 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMessageId());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(3, entity.getIsReaded() ? 1L: 0L);
    }

    /**
     * Same binding for the platform statement type; keep both overloads in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageReadStateBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMessageId());
        stmt.bindLong(3, entity.getIsReaded() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets reading start partway through a wider row; this entity's column 0 sits
        // at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MessageReadStateBean readEntity(Cursor cursor, int offset) {
        // Built in column order. Any non-zero short counts as read, so a stored 2 in IS_READED
        // would also come back true.
        MessageReadStateBean entity = new MessageReadStateBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // messageId
            cursor.getShort(offset + 2) != 0 // isReaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageReadStateBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.getInt(offset + 1));
        entity.setIsReaded(cursor.getShort(offset + 2) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MessageReadStateBean entity, long rowId) {
        // Gives the entity its new row id, so a later update or delete of the same object finds
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MessageReadStateBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageReadStateBean entity) {
        // Unlike getKey, this dereferences the entity directly, so a null argument throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls to rewrite rows that are already stored.
        return true;
    }
    
}
