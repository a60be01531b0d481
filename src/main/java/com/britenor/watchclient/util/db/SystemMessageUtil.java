/*
 * Stores and reads SystemMessage rows with greenDAO through the DaoSession owned by the DBManager
 * singleton, which the constructor fetches and inits with the given context before anything else
 * runs. Single inserts and insertOrReplace let exceptions escape and report -1 row ids as false.
 * The bulk insert, update and delete calls turn any exception into false. Queries return rows by
 * key, by raw WHERE clause, by Id, by ReceiverUser, or by type, IMEI and admin user together.
 */
package com.britenor.watchclient.util.db;

import android.content.Context;
import android.util.Log;

import com.britenor.watchclient.bean.SystemMessage;
import com.britenor.watchclient.bean.SystemMessageDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 封装相应的数据库使用操作，方便调用
 */
public class SystemMessageUtil {
    private static final String TAG = SystemMessageUtil.class.getSimpleName();
    /**
     * Shared DBManager singleton, initialised again with the caller's context each time this class
     * is constructed.
     */
    private DBManager mManager;

    public SystemMessageUtil(Context context){
        mManager=DBManager.getInstance();
        mManager.init(context);
    }

    /**
     * 插入一条记录
     * @param systemMessage
     * @return
     */
    public boolean insertSystemMessage(SystemMessage systemMessage){
        // A plain insert, not wrapped in try, so a failing insert throws; a -1 row id is read as
        // failure.
        long rowId = mManager.getDaoSession().getSystemMessageDao().insert(systemMessage);
        boolean result = rowId != -1;
        Log.i(TAG,"insert SystemMessage :" + result + "-->" + systemMessage.toString());
        return result;
    }


    public boolean insertOrReplace(SystemMessage systemMessage){
        // Same as insertSystemMessage except that a stored row with the same key is replaced; the
        // log text says "insert" for both.
        long rowId = mManager.getDaoSession().getSystemMessageDao().insertOrReplace(systemMessage);
        boolean result = rowId != -1;
        Log.i(TAG,"insert SystemMessage :" + result + "-->" + systemMessage.toString());
        return result;
    }
    /**
     * 插入多条数据，在事务中操作
     * @param systemMessageList
     * @return
     */
    public boolean insertMultSystemMessage(final List<SystemMessage> systemMessageList){
        boolean flag = false;
        try {
            // One transaction wraps the whole loop: if any element throws, runInTx rethrows
            // without committing, and the catch returns false. An empty list gives true; a null
            // list gives false via the caught exception.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (SystemMessage systemMessage : systemMessageList) {
                        mManager.getDaoSession().insertOrReplace(systemMessage);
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
     * @param systemMessage
     * @return
     */
    public boolean updateSystemMessage(SystemMessage systemMessage){
        boolean flag = false;
        try {
            // Updates the row matched by the entity's key; any exception turns into false.
            mManager.getDaoSession().update(systemMessage);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     * @param systemMessage
     * @return
     */
    public boolean deleteSystemMessage(SystemMessage systemMessage){
        boolean flag = false;
        // Deletes by the entity's key; a thrown exception is the only way to get false.
        try {
            //按照id删除
            mManager.getDaoSession().delete(systemMessage);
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
            // Removes every SystemMessage row.
            mManager.getDaoSession().deleteAll(SystemMessage.class);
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
    public List<SystemMessage> queryAllSystemMessage(){
        return mManager.getDaoSession().loadAll(SystemMessage.class);
    }

    /**
     * 根据主键id查询记录
     * @param messageId
     * @return
     */
    public SystemMessage querySystemMessageById(long messageId){
        // Loads by primary key; returns null when none matches.
        return mManager.getDaoSession().load(SystemMessage.class, messageId);
    }
    /**
     * 使用native sql查询
     * @return
     */
    public List<SystemMessage> querySystemMessageByNativeSql(String sql, String[] conditions){
        // greenDAO prefixes sql with its SELECT of all columns from this table, so sql should be a
        // WHERE clause whose ? marks take the conditions values in order.
        return mManager.getDaoSession().queryRaw(SystemMessage.class, sql, conditions);
    }
    /**
     * 使用queryBuilder查询
     * @return
     */
    public List<SystemMessage> querySystemMessageByQueryBuilder(long id){
        QueryBuilder<SystemMessage> queryBuilder = mManager.getDaoSession().queryBuilder(SystemMessage.class);
        // Returns rows whose Id property equals id as a list, empty if none.
        return queryBuilder.where(SystemMessageDao.Properties.Id.eq(id)).list();
    }

    /**
     * 根据TYPE、IMEI、adminUser查询
     * @return
     */
    public List<SystemMessage> querySystemMessageByQueryBuilderByTypeAndImeiAndAdminUser(int type, String imei, String adminUser){
        QueryBuilder<SystemMessage> queryBuilder = mManager.getDaoSession().queryBuilder(SystemMessage.class);
        // The three conditions are ANDed: with type 3, imei "A" and adminUser "B", a row with type
        // 3 and imei "A" but another admin user is left out.
        return queryBuilder.where(SystemMessageDao.Properties.Type.eq(type)
                ,SystemMessageDao.Properties.Imei.eq(imei)
                ,SystemMessageDao.Properties.Admin_user.eq(adminUser))
                .list();
    }

    /**
     * 使用queryBuilder查询
     * @return
     */
    public List<SystemMessage> querySystemMessageByLoginName(String receiverUser){
        QueryBuilder<SystemMessage> queryBuilder = mManager.getDaoSession().queryBuilder(SystemMessage.class);
        // Returns every row whose ReceiverUser equals receiverUser.
        return queryBuilder.where(SystemMessageDao.Properties.ReceiverUser.eq(receiverUser)).list();
    }
}
