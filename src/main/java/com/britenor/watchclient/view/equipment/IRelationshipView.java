/*
 * Callbacks for relationship entries: an add returns a Relationship, a fetch returns a List of
 * them, and a delete reports a string; each failure gives a string. It matches
 * IBindRelationshipView without that view's string-only add callbacks.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.Relationship;
import com.britenor.watchclient.view.base.IMvpBaseView;

import java.util.List;

public interface IRelationshipView extends IMvpBaseView{

    void requestLoading();

    void resultAddRelationshipSuccess(Relationship relationship);

    void resultAddRelationshipFail(String response);

    void resultGetRelationshipSuccess(List<Relationship> list);

    void resultGetRelationshipFail(String response);

    void resultDeleteRelationshipSuccess(String response);

    void resultDeleteRelationshipFail(String response);
}
