/*
 * Drives the bind-relationship screen through one RelationshipModel. It loads the relationship
 * list, adds a custom relationship, deletes one, and binds a device by IMEI with a chosen
 * relation. Every method shows loading on the view before calling the model, then routes the reply
 * to a matching success or failure view method. Replies are dropped when the view is gone or
 * isActivityAlive is false, and every failure payload is cast to String.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.Relationship;
import com.britenor.watchclient.model.equipment.RelationshipModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IBindRelationshipView;

import java.util.List;

public class BindRelationshipPresenter extends BaseMvpPresenter<IBindRelationshipView> {

    private RelationshipModel relationshipModel = new RelationshipModel();

    public void getRelations(String simpleName){
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    // The raw List cast carries no element type, so the list contents are not
                    // checked here and the view method decides what they hold.
                    getmMvpView().resultGetRelationshipSuccess((List) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultGetRelationshipFail((String) paramObject);
                }
            }
        };
        relationshipModel.getRelations(simpleName, callBack);
    }

    /**
     * The custom Relationship goes to the model as received, and on success the view gets the
     * Relationship object the model returns rather than this argument.
     */
    public void addCutomRelationship(String simpleName, Relationship relationship){
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultAddRelationshipSuccess((Relationship)paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultAddRelationshipFail((String) paramObject);
                }
            }
        };
        relationshipModel.addCutomRelationship(simpleName, relationship, callBack);
    }

    public void deleteRelationship(String simpleName, Relationship relationship){
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultDeleteRelationshipSuccess((String) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultDeleteRelationshipFail((String) paramObject);
                }
            }
        };
        relationshipModel.deletRelationship(simpleName, relationship, callBack);
    }

    /**
     * Binding passes the device IMEI, the login phone and the relation text together with
     * className to the model unchanged, and success returns a String message.
     */
    public void addEquipment(String className, String imeiCode, String loginPhone, String relation){
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultAddSuccess((String) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultAddFailure((String) paramObject);
                }
            }
        };
        relationshipModel.addEquipment(className, imeiCode, loginPhone, relation, callBack);
    }
}
