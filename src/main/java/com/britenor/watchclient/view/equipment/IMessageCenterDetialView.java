/*
 * Callbacks for a message-center detail screen: fetching gives a MessageCenterDetial and deleting
 * gives a string, with a string on either failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.MessageCenterDetial;
import com.britenor.watchclient.bean.MessageReadStateBean;
import com.britenor.watchclient.view.base.IMvpBaseView;

import java.util.List;

public interface IMessageCenterDetialView extends IMvpBaseView{

    void requestLoading();

    void resultGetMessageSuccess(MessageCenterDetial messageCenterDetial);

    void resultGetMessageFail(String response);

    void resultDeleteMessageSuccess(String response);

    void resultDeleteMessageFail(String response);


    /**
     * Read-state callbacks: storing a not-read bean reports a string either way, and fetching them
     * yields a list of MessageReadStateBean or a failure string.
     */
    void resultInsertOrReplaceMessageCenterNotReadBeanSuccess(String message);
    void resultInsertOrReplaceMessageCenterNotReadBeanFail(String message);
    void resultGetMessageCenterNotReadBeanSuccess(List<MessageReadStateBean> list);
    void resultGetMessageCenterNotReadBeanFail(String message);
}
