/*
 * Supplies the relationship names a user picks from when binding a device, and binds a device to a
 * user on the server. Names live in a local database reached through RelationshipUtil:
 * getRelations seeds fourteen defaults into an empty table, back-fills eight of them when they are
 * absent, sorts by serial number and attaches an image resource to each, while the add and delete
 * methods change single rows. The local methods call the callback before they return; only
 * addEquipment goes over the network and answers later.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.Relationship;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.britenor.watchclient.util.db.RelationshipUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class RelationshipModel {

    /**
     * Orders relationships by ascending serial number; e.g. serials 3 and 11 give 3 - 11 = -8, so
     * the one with 3 comes first.
     */
    Comparator comparator = new Comparator<Relationship>() {
        @Override
        public int compare(Relationship o1, Relationship o2) {
            int a = o1.getSerialNumber();
            int b = o2.getSerialNumber();
            return a - b;
        }
    };

    /**
     * 得到关系,如果本地数据库有值则直接使用，否则给本地数据插入初始值
     */
    public void getRelations(String reqTag, final MyCallBack myCallBack) {
        RelationshipUtil relationshipUtil = new RelationshipUtil(MyApplication.context);
        List<Relationship> resultList = relationshipUtil.queryAllRelationship();
        // A null or empty result is taken as an unseeded table; deleteAll runs first so the batch
        // insert starts from an empty table.
        if (resultList == null || resultList.size() == 0) {
            //数据为空则需要加入默认值
            relationshipUtil.deleteAll();
            // Default names carry serials 1 to 14, and after the sort below the serial alone
            // decides their display order.
            List<Relationship> mList = new ArrayList<>();
            mList.add(new Relationship("爸爸", 1));
            mList.add(new Relationship("妈妈", 2));
            mList.add(new Relationship("爷爷", 3));
            mList.add(new Relationship("奶奶", 4));
            mList.add(new Relationship("外公", 5));
            mList.add(new Relationship("外婆", 6));
            mList.add(new Relationship("叔叔", 7));
            mList.add(new Relationship("阿姨", 8));
            mList.add(new Relationship("儿子", 9));
            mList.add(new Relationship("女儿", 10));
            mList.add(new Relationship("哥哥", 11));
            mList.add(new Relationship("姐姐", 12));
            mList.add(new Relationship("弟弟", 13));
            mList.add(new Relationship("妹妹", 14));
            boolean isSuccess = relationshipUtil.insertMultRelationship(mList);
            // The list is re-read only when the batch insert reports success, so the rows returned
            // are the ones the database now holds.
            if (isSuccess) {
                resultList = relationshipUtil.queryAllRelationship();
            }
        }
        //解决数据库增加的项，没数据的问题
        String relationString = "";
        // Joins every name with no separator and checks each default by substring, so a custom
        // name that contains one, such as 大姐姐 containing 姐姐, counts as present and blocks that
        // back-fill.
        for (int i = 0; i < resultList.size(); i++) {
            relationString += resultList.get(i).getRelation();
        }
        // Back-fills eight defaults, leaving out 爸爸, 妈妈, 爷爷, 阿姨, 儿子 and 女儿; each missing one is
        // inserted into the database and also appended to the in-memory list, so the caller sees
        // it without a second query.
        if (!relationString.contains("奶奶")) {
            relationshipUtil.insertRelationship(new Relationship("奶奶",4));
            resultList.add(new Relationship("奶奶",4));
        }
        if (!relationString.contains("外公")) {
            relationshipUtil.insertRelationship(new Relationship("外公",5));
            resultList.add(new Relationship("外公",5));
        }
        if (!relationString.contains("外婆")) {
            relationshipUtil.insertRelationship(new Relationship("外婆",6));
            resultList.add(new Relationship("外婆",6));
        }
        if (!relationString.contains("叔叔")) {
            relationshipUtil.insertRelationship(new Relationship("叔叔",7));
            resultList.add(new Relationship("叔叔",7));
        }
        if (!relationString.contains("哥哥")) {
            relationshipUtil.insertRelationship(new Relationship("哥哥",11));
            resultList.add(new Relationship("哥哥",11));
        }
        if (!relationString.contains("姐姐")) {
            relationshipUtil.insertRelationship(new Relationship("姐姐",12));
            resultList.add(new Relationship("姐姐",12));
        }
        if (!relationString.contains("弟弟")) {
            relationshipUtil.insertRelationship(new Relationship("弟弟",13));
            resultList.add(new Relationship("弟弟",13));
        }
        if (!relationString.contains("妹妹")) {
            relationshipUtil.insertRelationship(new Relationship("妹妹",14));
            resultList.add(new Relationship("妹妹",14));
        }

        // Sorting after the back-fill moves appended entries to their serial position; e.g. 哥哥
        // with 11, appended at the end, lands between 女儿 (10) and 姐姐 (12), and since
        // Collections.sort is stable, equal serials keep their order.
        Collections.sort(resultList, comparator);

        //设置头像
        for (int i = 0; i < resultList.size(); i++) {
            // Image ids are not stored; each call maps exact names to drawables, and any name
            // outside the fourteen defaults, such as a custom one, gets relationship_default.
            String relation = resultList.get(i).getRelation();
            if ("爸爸".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_father);
            } else if ("妈妈".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_mother);
            } else if ("爷爷".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_grandfather);
            } else if ("奶奶".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_grandmother);
            } else if ("外公".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_grandpa);
            } else if ("外婆".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_grandma);
            } else if ("叔叔".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_uncle);
            } else if ("阿姨".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_aunt);
            } else if ("儿子".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_son);
            } else if ("女儿".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_daughter);
            } else if ("哥哥".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_brother);
            } else if ("姐姐".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_sister);
            } else if ("弟弟".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_brother2);
            } else if ("妹妹".equals(relation)) {
                resultList.get(i).setImgId(R.drawable.relationship_sister2);
            } else {
                resultList.get(i).setImgId(R.drawable.relationship_default);
            }
        }
        // Delivered on the calling thread before getRelations returns.
        myCallBack.Success(resultList);
    }

    /**
     * 添加自定义关系
     */
    public void addCutomRelationship(String reqTag, Relationship relationship, final MyCallBack myCallBack) {
        RelationshipUtil relationshipUtil = new RelationshipUtil(MyApplication.context);
        boolean isInserSuccess = relationshipUtil.insertRelationship(relationship);
        // The row is looked up by name after the insert so the callback gets the stored copy
        // rather than the argument; with several rows of that name, the first one the query
        // returns is passed on.
        List<Relationship> selectRelationshipList = relationshipUtil.queryRelationshipByRelationName(relationship.getRelation());
        if (isInserSuccess) {
            myCallBack.Success(selectRelationshipList.get(0));
        } else {
            myCallBack.Fail("自定义关系失败");
        }
    }

    /**
     * Passes the local delete's boolean result to the callback, synchronously and without any
     * network call.
     */
    public void deletRelationship(String reqTag, Relationship relationship, final MyCallBack myCallBack) {
        boolean isDeleteSuccess;
        RelationshipUtil relationshipUtil = new RelationshipUtil(MyApplication.context);
        isDeleteSuccess = relationshipUtil.deleteRelationship(relationship);
        if (isDeleteSuccess) {
            myCallBack.Success("删除成功");
        } else {
            myCallBack.Fail("删除失败");
        }
    }

    /**
     * 添加设备到手表
     */
    public void addEquipment(String reqTag, final String imeiCode, final String userName, String relationship, final MyCallBack myCallBack) {
        // Checks run in the order network, imei, user name, each failing with its own message;
        // only empty strings are rejected, not null.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(imeiCode)) {
            myCallBack.Fail("设备IMEI不能为空");
            return;
        }
        if ("".equals(userName)) {
            myCallBack.Fail("app未登陆");
            return;
        }
        String customer = "";
        if ("vendorapp".equals("partnerbrand")) {
            customer = "partnerbrand";
        }

        OkHttpUtils
                .post()
                .url("http://api.service.example:8000/common/equipmentUse/")
                .addParams("imei", imeiCode)
                .addParams("admin_user", userName)
                .addParams("relation", relationship)
                .addParams("customer", customer)
                .tag(reqTag)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // As in the other models, only a connect timeout is recognised, by the
                        // exception text.
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){

                            myCallBack.Fail("网络连接超时");
                        }else {
                            myCallBack.Fail("绑定设备失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // error_no 0 and 26 both reach Success, 26 with a text saying the
                        // administrator must approve, so a pending bind looks like success unless
                        // the caller reads the message; 27 (already bound), 6 (too many users), 3
                        // (device not registered) and 2 each get their own failure text, and any
                        // other code the generic bind failure.
                        int error_no = jsonObject.getInteger("error_no");
                        if (error_no == 0) {
                            myCallBack.Success("绑定设备成功");
                        } else if (error_no == 26) {
                            myCallBack.Success("需等待管理员同意");
                        } else if (error_no == 27) {
                            myCallBack.Fail("您已经绑定了该设备,无需再次绑定");
                        } else if (error_no == 6) {
                            myCallBack.Fail("超过最大绑定人数");
                        } else if (error_no == 3) {
                            myCallBack.Fail("设备尚未注册");
                        } else if (error_no == 2) {
                            myCallBack.Fail("发生异常");
                        } else {
                            myCallBack.Fail("绑定设备失败");
                        }
                    }
                });

    }
}
