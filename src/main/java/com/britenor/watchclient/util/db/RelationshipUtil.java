/*
 * Gives callers greenDAO create, read, update and delete calls for Relationship rows through the
 * DaoSession of the DBManager singleton. Each instance gets that singleton and runs its init with
 * the passed context in the constructor, which has to happen before any method here reaches the
 * session. Writes other than the single insert swallow exceptions into a false result, and queries
 * hand back greenDAO lists or entities unchanged, including a lookup on the Relation property.
 */
package com.britenor.watchclient.util.db;

import android.content.Context;
import android.util.Log;

import com.britenor.watchclient.bean.Relationship;
import com.britenor.watchclient.bean.RelationshipDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 封装相应的数据库使用操作，方便调用
 */
public class RelationshipUtil {
    private static final String TAG = RelationshipUtil.class.getSimpleName();
    /**
     * Points at the one shared DBManager; the constructor calls its init again for every new
     * instance.
     */
    private DBManager mManager;

    public RelationshipUtil(Context context){
        mManager=DBManager.getInstance();
        mManager.init(context);
    }

    /**
     * 插入一条记录
     * @param relationship
     * @return
     */
    public boolean insertRelationship(Relationship relationship){
        // Inserts through RelationshipDao without a try block, so a failing insert throws to the
        // caller.
        long rowId = mManager.getDaoSession().getRelationshipDao()
								.insert(relationship);
        // The insert counts as successful unless the row id is -1.
        boolean result = rowId != -1;
        Log.i(TAG,"insert Relationship :" + result + "-->" + relationship.toString());
        return result;
    }

    /**
     * 插入多条数据，在事务中操作
     * @param relationshipList
     * @return
     */
    public boolean insertMultRelationship(final List<Relationship> relationshipList){
        boolean flag = false;
        try {
            // The loop runs inside a single transaction, so an exception on any element leaves
            // none of the list committed and is caught below as false. An empty list returns true;
            // a null list fails with a caught exception.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (Relationship relationship : relationshipList) {
                        // Replaces any stored Relationship with the same key instead of rejecting
                        // it.
                        mManager.getDaoSession().insertOrReplace(relationship);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 修改一条数据
     * @param relationship
     * @return
     */
    public boolean updateRelationship(Relationship relationship){
        boolean flag = false;
        try {
            // The entity's key selects the row to overwrite; a thrown exception makes the method
            // return false.
            mManager.getDaoSession().update(relationship);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     * @param relationship
     * @return
     */
    public boolean deleteRelationship(Relationship relationship){
        boolean flag = false;
        // Removal is by the entity's key; false only signals that an exception was thrown.
        try {
            //按照id删除
            mManager.getDaoSession().delete(relationship);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 删除所有记录
     * @return
     */
    public boolean deleteAll(){
        boolean flag = false;
        try {
            // Empties the whole Relationship table.
            mManager.getDaoSession().deleteAll(Relationship.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询所有记录
     * @return
     */
    public List<Relationship> queryAllRelationship(){
        // An empty table gives an empty list.
        return mManager.getDaoSession().loadAll(Relationship.class);
    }

    /**
     * 根据主键id查询记录
     * @param key
     * @return
     */
    public Relationship queryRelationshipById(long key){
        // Returns null when no row has this primary key.
        return mManager.getDaoSession().load(Relationship.class, key);
    }
    /**
     * 使用native sql查询
     * @return
     */
    public List<Relationship> queryRelationshipByNativeSql(String sql, String[] conditions){
        // sql is appended after greenDAO's SELECT of all columns for this table, so pass a WHERE
        // clause with ? marks and matching values in conditions.
        return mManager.getDaoSession().queryRaw(Relationship.class, sql, conditions);
    }
    /**
     * 使用queryBuilder查询
     * @return
     */
    public List<Relationship> queryRelationshipByQueryBuilder(long id){
        QueryBuilder<Relationship> queryBuilder = mManager.getDaoSession().queryBuilder(Relationship.class);
        // Returns a list of rows whose Id property equals id, empty when there is none.
        return queryBuilder.where(RelationshipDao.Properties.Id.eq(id)).list();
    }

    public List<Relationship> queryRelationshipByRelationName(String relationName) {
        // Returns all rows whose Relation property equals relationName exactly.
        QueryBuilder<Relationship> queryBuilder = mManager.getDaoSession().queryBuilder(Relationship.class);
        return queryBuilder.where(RelationshipDao.Properties.Relation.eq(relationName)).list();
    }
}
