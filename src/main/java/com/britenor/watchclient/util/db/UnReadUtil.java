/*
 * Runs greenDAO inserts, updates, deletes and queries on UnRead rows, each through the DaoSession
 * of the shared DBManager that the constructor obtains and inits with the given context.
 * insertUnRead and insertOrReplace throw on failure and turn a -1 row id into false. The bulk
 * insert, update and delete calls catch everything and return false. Queries return UnRead
 * entities by key, by raw WHERE clause, or by the Id or TargetId property.
 */
package com.britenor.watchclient.util.db;

import android.content.Context;
import android.util.Log;

import com.britenor.watchclient.bean.UnRead;
import com.britenor.watchclient.bean.UnReadDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 封装相应的数据库使用操作，方便调用
 */
public class UnReadUtil {
    private static final String TAG = UnReadUtil.class.getSimpleName();
    /**
     * The DBManager singleton, whose init runs again on every construction.
     */
    private DBManager mManager;

    public UnReadUtil(Context context){
        mManager=DBManager.getInstance();
        mManager.init(context);
    }

    /**
     * 插入一条记录
     * @param unRead
     * @return
     */
    public boolean insertUnRead(UnRead unRead){
        // No try block here, so exceptions reach the caller; only a row id of -1 gives false.
        long rowId = mManager.getDaoSession().getUnReadDao().insert(unRead);
        boolean result = rowId != -1;
        Log.i(TAG,"insert UnRead :" + result + "-->" + unRead.toString());
        return result;
    }


    public boolean insertOrReplace(UnRead unRead){
        // Like insertUnRead, but replaces a stored row with the same key instead of failing.
        long rowId = mManager.getDaoSession().getUnReadDao().insertOrReplace(unRead);
        boolean result = rowId != -1;
        Log.i(TAG,"insert UnRead :" + result + "-->" + unRead.toString());
        return result;
    }
    /**
     * 插入多条数据，在事务中操作
     * @param unReadList
     * @return
     */
    public boolean insertMultUnRead(final List<UnRead> unReadList){
        boolean flag = false;
        try {
            // All inserts share one transaction; any element that throws makes runInTx rethrow
            // without committing, and the catch returns false. An empty list returns true, a null
            // list false.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (UnRead unRead : unReadList) {
                        mManager.getDaoSession().insertOrReplace(unRead);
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
     * @param unRead
     * @return
     */
    public boolean updateUnRead(UnRead unRead){
        boolean flag = false;
        try {
            // greenDAO writes to the row matched by the entity's key; exceptions become false.
            mManager.getDaoSession().update(unRead);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     * @param unRead
     * @return
     */
    public boolean deleteUnRead(UnRead unRead){
        boolean flag = false;
        // The entity's key picks the row to delete; false only follows a thrown exception.
        try {
            //按照id删除
            mManager.getDaoSession().delete(unRead);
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
            // Deletes the whole UnRead table content.
            mManager.getDaoSession().deleteAll(UnRead.class);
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
    public List<UnRead> queryAllUnRead(){
        // Returns all rows, or an empty list if the table is empty.
        return mManager.getDaoSession().loadAll(UnRead.class);
    }

    /**
     * 根据主键id查询记录
     * @param unReadId
     * @return
     */
    public UnRead queryUnReadById(long unReadId){
        // Returns null when no row has unReadId as its primary key.
        return mManager.getDaoSession().load(UnRead.class, unReadId);
    }
    /**
     * 使用native sql查询
     * @return
     */
    public List<UnRead> queryUnReadByNativeSql(String sql, String[] conditions){
        // sql is the WHERE part appended to greenDAO's SELECT of all columns for this table;
        // conditions fill its ? marks in order.
        return mManager.getDaoSession().queryRaw(UnRead.class, sql, conditions);
    }
    /**
     * 使用queryBuilder查询
     * @return
     */
    public List<UnRead> queryUnReadQueryBuilder(long id){
        QueryBuilder<UnRead> queryBuilder = mManager.getDaoSession().queryBuilder(UnRead.class);
        // Returns rows whose Id property equals id, as a possibly empty list.
        return queryBuilder.where(UnReadDao.Properties.Id.eq(id)).list();
    }

    /**
     * 使用queryBuilder查询
     * @return
     */
    public List<UnRead> queryUnReadQueryBuilderByTargetId(String targetId){
        QueryBuilder<UnRead> queryBuilder = mManager.getDaoSession().queryBuilder(UnRead.class);
        // Returns every row whose TargetId equals targetId, so several rows for one target all
        // come back.
        return queryBuilder.where(UnReadDao.Properties.TargetId.eq(targetId)).list();
    }
}
