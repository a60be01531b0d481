/*
 * Lists, adds and deletes custom relationship entries through RelationshipModel for
 * IRelationshipView. Each method calls requestLoading before the model call, then routes the
 * result to a success or failure method. On success the payload is a list of Relationship, the
 * added Relationship, or a status string. Results are forwarded only while a view is attached and
 * the activity is alive.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.Relationship;
import com.britenor.watchclient.model.equipment.RelationshipModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IRelationshipView;

import java.util.List;

public class RelationshipPresenter extends BaseMvpPresenter<IRelationshipView> {
    private RelationshipModel relationshipModel = new RelationshipModel();

    /**
     * 获取自定义关系
     *
     * @param simpleName
     */
    public void getRelations(String simpleName) {
        // The view is used without a null check here and in the other two methods, so all three
        // need an attached view.
        getmMvpView().requestLoading();
        relationshipModel.getRelations(simpleName, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // Unchecked generic cast: a list with other element types would pass here and
                    // fail only when the view uses its elements.
                    getmMvpView().resultGetRelationshipSuccess((List<Relationship>) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetRelationshipFail((String) o);
                }
            }
        });
    }

    /**
     * 添加自定义关系
     *
     * @param simpleName
     */
    public void addCutomRelationship(String simpleName, Relationship relationship) {
        getmMvpView().requestLoading();
        relationshipModel.addCutomRelationship(simpleName, relationship, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // On success the view gets the model's payload cast to Relationship, not the
                    // relationship argument itself.
                    getmMvpView().resultAddRelationshipSuccess((Relationship) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultAddRelationshipFail((String) o);
                }
            }
        });
    }

    /**
     * 删除自定义关系
     *
     * @param simpleName
     */
    public void deleteRelationship(String simpleName, Relationship relationship) {
        getmMvpView().requestLoading();
        relationshipModel.deletRelationship(simpleName, relationship, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // Only a String comes back on success, so the view must identify the removed
                    // entry from what it already holds.
                    getmMvpView().resultDeleteRelationshipSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultDeleteRelationshipFail((String) o);
                }
            }
        });
    }
}
