/*
 * Callbacks for relationships while binding: an add gives a Relationship, a get gives a List of
 * them, a delete gives a string, and each failure gives a string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.Relationship;
import com.britenor.watchclient.view.base.IMvpBaseView;

import java.util.List;

public interface IBindRelationshipView extends IMvpBaseView{

    void requestLoading();

    void resultAddRelationshipSuccess(Relationship relationship);

    void resultAddRelationshipFail(String response);

    void resultGetRelationshipSuccess(List<Relationship> list);

    void resultGetRelationshipFail(String response);

    void resultDeleteRelationshipSuccess(String response);

    void resultDeleteRelationshipFail(String response);

    /**
     * A second add pair that carries only strings, separate from the add that returns a
     * Relationship.
     */
    void resultAddSuccess(String response);

    void resultAddFailure(String response);
}
