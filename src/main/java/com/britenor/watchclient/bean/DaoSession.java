/*
 * Builds one greenDAO session over a Database and wires five entity DAOs into it. For each DAO it
 * clones the shared DaoConfig from the supplied map, initialises an identity scope of the
 * requested type on the clone, builds the DAO from that config and this session, and registers it
 * under its entity class. The getters return those same DAO instances for the session's lifetime.
 * clear() empties the identity scopes of the five cloned configs, dropping cached entities without
 * touching the database.
 */
package com.britenor.watchclient.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the shared configs; the DAOs are built from these, so clear() empties
     * exactly the caches those DAOs use.
     */
    private final DaoConfig messageReadStateBeanDaoConfig;
    private final DaoConfig relationshipDaoConfig;
    private final DaoConfig systemMessageDaoConfig;
    private final DaoConfig unReadDaoConfig;
    private final DaoConfig unReadMessageDaoConfig;

    private final MessageReadStateBeanDao messageReadStateBeanDao;
    private final RelationshipDao relationshipDao;
    private final SystemMessageDao systemMessageDao;
    private final UnReadDao unReadDao;
    private final UnReadMessageDao unReadMessageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps each session's identity scope separate from other sessions built from the
        // same map; a missing map entry makes get return null and clone throw NullPointerException
        // here.
        messageReadStateBeanDaoConfig = daoConfigMap.get(MessageReadStateBeanDao.class).clone();
        messageReadStateBeanDaoConfig.initIdentityScope(type);

        relationshipDaoConfig = daoConfigMap.get(RelationshipDao.class).clone();
        relationshipDaoConfig.initIdentityScope(type);

        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);

        unReadDaoConfig = daoConfigMap.get(UnReadDao.class).clone();
        unReadDaoConfig.initIdentityScope(type);

        unReadMessageDaoConfig = daoConfigMap.get(UnReadMessageDao.class).clone();
        unReadMessageDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, so each DAO starts with
        // its cache ready.
        messageReadStateBeanDao = new MessageReadStateBeanDao(messageReadStateBeanDaoConfig, this);
        relationshipDao = new RelationshipDao(relationshipDaoConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        unReadDao = new UnReadDao(unReadDaoConfig, this);
        unReadMessageDao = new UnReadMessageDao(unReadMessageDaoConfig, this);

        // registerDao maps each entity class to its DAO, which lets the inherited generic session
        // methods route an entity object to the right DAO.
        registerDao(MessageReadStateBean.class, messageReadStateBeanDao);
        registerDao(Relationship.class, relationshipDao);
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(UnRead.class, unReadDao);
        registerDao(UnReadMessage.class, unReadMessageDao);
    }

    /**
     * Only in-memory identity caches are cleared; rows in the database are untouched and the DAOs
     * stay usable.
     */
    public void clear() {
        messageReadStateBeanDaoConfig.clearIdentityScope();
        relationshipDaoConfig.clearIdentityScope();
        systemMessageDaoConfig.clearIdentityScope();
        unReadDaoConfig.clearIdentityScope();
        unReadMessageDaoConfig.clearIdentityScope();
    }

    public MessageReadStateBeanDao getMessageReadStateBeanDao() {
        return messageReadStateBeanDao;
    }

    public RelationshipDao getRelationshipDao() {
        return relationshipDao;
    }

    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public UnReadDao getUnReadDao() {
        return unReadDao;
    }

    public UnReadMessageDao getUnReadMessageDao() {
        return unReadMessageDao;
    }

}
