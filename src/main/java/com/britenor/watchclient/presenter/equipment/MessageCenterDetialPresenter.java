/*
 * Connects the message-center detail screen to MessageCenterDetialModel. Each public method starts
 * one model call and passes an anonymous MyCallBack that forwards the outcome to the matching
 * IMessageCenterDetialView method. Two methods fetch and delete messages. The other two store or
 * load lists of MessageReadStateBean. Every callback first checks that a view is attached and the
 * activity is alive, so a result that arrives after the screen has gone is dropped silently. The
 * callbacks cast the untyped payload, so the model must deliver the type each branch expects.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.MessageCenterDetial;
import com.britenor.watchclient.bean.MessageReadStateBean;
import com.britenor.watchclient.model.equipment.MessageCenterDetialModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IMessageCenterDetialView;

import java.util.List;

public class MessageCenterDetialPresenter extends BaseMvpPresenter<IMessageCenterDetialView>{
    /**
     * One model instance is created with the presenter and never replaced; all four methods share
     * it.
     */
    private MessageCenterDetialModel messageCenterDetialModel = new MessageCenterDetialModel();

    public MessageCenterDetialPresenter() {
    }

    /**
     * 获取留言
     * @param simpleName
     * @param deviceid
     * @param type
     */
    public void getMessage(String simpleName,String deviceid,int type) {
        // No loading state is requested here, unlike deleteMessage; the view only ever gets the
        // success or the failure call.
        messageCenterDetialModel.getMessage(simpleName, deviceid, type, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetMessageSuccess((MessageCenterDetial) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetMessageFail((String) o);
                }
            }
        });
    }

    /**
     * 删除一条留言
     * @param simpleName
     * @param id
     */
    public void deleteMessage(String simpleName,int id) {
        // The view is used here without a null check, so this must be called while a view is
        // attached. Loading is requested before the model call starts.
        getmMvpView().requestLoading();
        messageCenterDetialModel.deleteMessage(simpleName, id, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultDeleteMessageSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultDeleteMessageFail((String) o);
                }
            }
        });
    }


    /**
     * 将未读留言插入数据库
     * @param list
     */
    public void insertOrReplaceNoRead(List<MessageReadStateBean> list){
        messageCenterDetialModel.insertOrReplaceNoReadFromSql(list, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultInsertOrReplaceMessageCenterNotReadBeanSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultInsertOrReplaceMessageCenterNotReadBeanFail((String) o);
                }
            }
        });
    }

    /**
     * 从数据库获取未读留言实体
     */
    public void getNoRead() {
        messageCenterDetialModel.getNoRead(new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // The cast to a generic List is unchecked at run time, so a list with other
                    // element types would pass here and fail only when the view reads its
                    // elements.
                    getmMvpView().resultGetMessageCenterNotReadBeanSuccess((List<MessageReadStateBean>) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetMessageCenterNotReadBeanFail((String) o);
                }
            }
        });
    }
}
