/*
 * Stores Relationship objects in a SQLite table of id, relation text and serial number through
 * greenDAO's AbstractDao. Other fields of Relationship, such as imgId, are neither written nor
 * read back, so they are lost after a reload. The Properties indexes, the CREATE TABLE order, the
 * bind positions and the cursor offsets run in the same order, so a change to one must be made in
 * all. Writes go through bindValues and reads through readEntity, and updateKeyAfterInsert copies
 * the new row id into the entity.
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
 * DAO for table "RELATIONSHIP" (imgId is not stored).
 */
public class RelationshipDao extends AbstractDao<Relationship, Long> {

    public static final String TABLENAME = "RELATIONSHIP";

    /**
     * Properties of entity Relationship.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This is a nullable text column, unlike SERIAL_NUMBER, which is NOT NULL and backed by a
         * primitive int.
         */
        public final static Property Relation = new Property(1, String.class, "relation", false, "RELATION");
        public final static Property SerialNumber = new Property(2, int.class, "serialNumber", false, "SERIAL_NUMBER");
    }


    public RelationshipDao(DaoConfig config) {
        super(config);
    }
    
    public RelationshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table leaves it untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RELATIONSHIP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RELATION\" TEXT ," + // 1: relation
                "\"SERIAL_NUMBER\" INTEGER NOT NULL);"); // 2: serialNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATIONSHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Relationship entity) {
        // The statement is reused, so clearing first stops values from the previous entity leaking
        // into slots this entity leaves unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String relation = entity.getRelation();
        // Left unbound when null, so the cleared slot stores SQL NULL.
        if (relation != null) {
            stmt.bindString(2, relation);
        }
        // Always bound, because an unset int is 0; a new Relationship without a serial number is
        // stored with 0.
        stmt.bindLong(3, entity.getSerialNumber());
    }

    /**
     * Mirrors the overload above; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Relationship entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(2, relation);
        }
        stmt.bindLong(3, entity.getSerialNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column rather than 0, so an unsaved row is not mistaken for
        // row 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Relationship readEntity(Cursor cursor, int offset) {
        // A NULL relation comes back as null rather than as an empty string, because isNull is
        // checked before getString.
        Relationship entity = new Relationship( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // relation
            cursor.getInt(offset + 2) // serialNumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Relationship entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRelation(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The NOT NULL column needs no null check before getInt.
        entity.setSerialNumber(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Relationship entity, long rowId) {
        // Stores the row id SQLite assigned, so the same object can later be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Relationship entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Relationship entity) {
        // Dereferences the entity directly, so a null argument throws here, while getKey returns
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update rewrite rows that already exist.
        return true;
    }
    
}
