/*
 * Wraps greenDAO operations on MessageReadStateBean rows in simple methods that return booleans or
 * lists, all going through the session held by the shared DBManager instance. The constructor must
 * run first, since it fetches that singleton and calls its init with the given context before any
 * getDaoSession call. Every write except the single insert catches all exceptions, prints them and
 * returns false. Reads return greenDAO results directly: all rows, one row by key, rows by raw
 * WHERE clause, or rows matched on the Id or MessageId property.
 */
package com.britenor.watchclient.util.db;

import android.content.Context;
import android.util.Log;

import com.britenor.watchclient.bean.MessageReadStateBeanDao;
import com.britenor.watchclient.bean.MessageReadStateBean;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageCenterReadUtil {
    private static final String TAG = MessageCenterReadUtil.class.getSimpleName();
    /**
     * Shared DBManager singleton; each new instance of this class calls its init again with the
     * caller's context.
     */
    private DBManager mManager;

    public MessageCenterReadUtil(Context context){
        mManager =DBManager.getInstance();
        mManager.init(context);
    }

    /**
     * 插入一条记录
     * @param messageReadStateBean
     * @return
     */
    public boolean insertMessageReadStateBean(MessageReadStateBean messageReadStateBean){
        // Goes straight to the entity's dao; exceptions here are not caught, so they reach the
        // caller instead of becoming false.
        long result = mManager.getDaoSession().getMessageReadStateBeanDao().insert(messageReadStateBean);
        // Only a returned row id of -1 counts as failure.
        boolean flag = result != -1;
        Log.i(TAG,"insert messageCenterReadBean :" + flag + "-->" +  messageReadStateBean.toString());
        return flag;
    }

    /**
     * 插入多条数据，在事务中操作
     * @param messageReadStateBeanList
     * @return
     */
    public boolean insertMultMessageCenterReadBean(final List<MessageReadStateBean> messageReadStateBeanList){
        boolean flag = false;
        try {
            // All inserts run in one transaction: if any element throws, runInTx rethrows without
            // committing, and the catch below turns that into false. An empty list commits nothing
            // and still returns true; a null list throws in the loop and gives false.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (MessageReadStateBean messageCenterReadBean : messageReadStateBeanList) {
                        // insertOrReplace overwrites a stored row with the same key rather than
                        // failing on a duplicate.
                        mManager.getDaoSession().insertOrReplace(messageCenterReadBean);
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
     * @param messageReadStateBean
     * @return
     */
    public boolean updateMessageCenterReadBean(MessageReadStateBean messageReadStateBean){
        boolean flag = false;
        try {
            // greenDAO updates the row matched by the entity's key; any exception it throws gives
            // false.
            mManager.getDaoSession().update(messageReadStateBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     * @param messageReadStateBean
     * @return
     */
    public boolean deleteMessageCenterReadBean(MessageReadStateBean messageReadStateBean){
        boolean flag = false;
        // The entity's key picks the row to remove; false means an exception was thrown.
        try {
            //按照id删除
            mManager.getDaoSession().delete(messageReadStateBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 删除单条记录
     * @param messagebean
     * @return
     */
    public boolean delete(MessageReadStateBean messagebean){
        // Behaves the same as deleteMessageCenterReadBean: deletes by the entity's key and returns
        // false only when an exception was thrown.
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(messagebean);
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
            // Clears every row of the MessageReadStateBean table in one call.
            mManager.getDaoSession().deleteAll(MessageReadStateBean.class);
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
    public List<MessageReadStateBean> queryAllMessageCenterReadBean(){
        // Returns every stored row; an empty table yields an empty list.
        return mManager.getDaoSession().loadAll(MessageReadStateBean.class);
    }

    /**
     * 根据主键id查询记录
     * @param key
     * @return
     */
    public MessageReadStateBean queryMessageCenterReadBeanById(long key){
        // Loads by primary key and returns null when no row has that key.
        return mManager.getDaoSession().load(MessageReadStateBean.class, key);
    }
    /**
     * 使用native sql查询
     * @return
     */
    public List<MessageReadStateBean> queryMessageCenterReadBeanByNativeSql(String sql, String[] conditions){
        // greenDAO appends sql to its own SELECT of all columns from this table, so sql must be
        // the WHERE part, such as "WHERE ... = ?", with conditions bound to its ? marks in order.
        return mManager.getDaoSession().queryRaw(MessageReadStateBean.class, sql, conditions);
    }
    /**
     * 使用queryBuilder查询
     * @return
     */
    public List<MessageReadStateBean> queryMessageCenterReadBeanByQueryBuilder(long id){
        QueryBuilder<MessageReadStateBean> queryBuilder = mManager.getDaoSession().queryBuilder(MessageReadStateBean.class);
        // Matches on the Id property and returns all hits as a list, empty when none match.
        return queryBuilder.where(MessageReadStateBeanDao.Properties.Id.eq(id)).list();
    }
    /**
     * 使用queryBuilder查询
     * @return
     */
    public List<MessageReadStateBean> queryMessageCenterReadBeanByMessageId(String messageId){
        QueryBuilder<MessageReadStateBean> queryBuilder = mManager.getDaoSession().queryBuilder(MessageReadStateBean.class);
        // Returns every row whose MessageId equals messageId, so several rows for one message id
        // all come back together.
        return queryBuilder.where(MessageReadStateBeanDao.Properties.MessageId.eq(messageId)).list();
    }
}
