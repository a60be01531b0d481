/*
 * Persists SystemMessage objects in a SQLite table through greenDAO's AbstractDao, one column per
 * field. There are eight columns in all: an auto key, six nullable text columns and one NOT NULL
 * integer type. The Properties indexes, the CREATE TABLE order, the bind positions (index plus
 * one) and the cursor offsets must stay aligned; moving one column without the others silently
 * swaps values such as imei and admin_user. Writes run through bindValues and reads through either
 * readEntity. updateKeyAfterInsert copies the assigned row id back into the entity.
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
 * DAO for table "SYSTEM_MESSAGE".
 */
public class SystemMessageDao extends AbstractDao<SystemMessage, Long> {

    public static final String TABLENAME = "SYSTEM_MESSAGE";

    /**
     * Properties of entity SystemMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key and maps to _id, so a null id lets SQLite assign it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Imei = new Property(1, String.class, "imei", false, "IMEI");
        public final static Property Admin_user = new Property(2, String.class, "admin_user", false, "ADMIN_USER");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        /**
         * This is the only property with a primitive type, matching the only NOT NULL data column.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Relation = new Property(6, String.class, "relation", false, "RELATION");
        public final static Property ReceiverUser = new Property(7, String.class, "receiverUser", false, "RECEIVER_USER");
    }


    public SystemMessageDao(DaoConfig config) {
        super(config);
    }
    
    public SystemMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of raising
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TYPE is NOT NULL; every text column accepts NULL, which matches the null checks in
        // bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMEI\" TEXT ," + // 1: imei
                "\"ADMIN_USER\" TEXT ," + // 2: admin_user
                "\"CONTENT\" TEXT ," + // 3: content
                "\"TIME\" TEXT ," + // 4: time
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"RELATION\" TEXT ," + // 6: relation
                "\"RECEIVER_USER\" TEXT);"); // 7: receiverUser
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessage entity) {
        // The statement is reused between entities. Clearing first means a null field leaves SQL
        // NULL in its slot rather than the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so the insert gets a fresh row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each nullable string is bound only when present, so null fields are stored as SQL NULL.
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(2, imei);
        }
        String admin_user = entity.getAdmin_user();
        if (admin_user != null) {
            stmt.bindString(3, admin_user);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        // Always bound: type is a primitive int and its column is NOT NULL, so an unset type is
        // stored as 0.
        stmt.bindLong(6, entity.getType());
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(7, relation);
        }
        String receiverUser = entity.getReceiverUser();
        if (receiverUser != null) {
            // Slot 8 is column index 7, the last one; the positions run one above the Properties
            // index.
            stmt.bindString(8, receiverUser);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload slot for slot; a change in one must be copied to the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(2, imei);
        }
        String admin_user = entity.getAdmin_user();
        if (admin_user != null) {
            stmt.bindString(3, admin_user);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getType());
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(7, relation);
        }
        String receiverUser = entity.getReceiverUser();
        if (receiverUser != null) {
            stmt.bindString(8, receiverUser);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider row; a NULL key
        // reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SystemMessage readEntity(Cursor cursor, int offset) {
        // Values are read in column order straight into the constructor, whose parameter order
        // must match the table.
        SystemMessage entity = new SystemMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imei
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // admin_user
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // relation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // receiverUser
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SystemMessage entity, int offset) {
        // Overwrites every field of an existing object, including with null, so values from an
        // earlier read never survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImei(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdmin_user(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No null check is needed because the column is NOT NULL.
        entity.setType(cursor.getInt(offset + 5));
        entity.setRelation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReceiverUser(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SystemMessage entity, long rowId) {
        // Sets the row id SQLite assigned, so the same object can then be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SystemMessage entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemMessage entity) {
        // Dereferences the entity directly, so a null argument throws here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update rewrite notices that are already stored, for example after type changes.
        return true;
    }
    
}
