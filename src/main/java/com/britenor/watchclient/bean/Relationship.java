/*
 * Entity registered with DaoSession holding a relation label, a serial number, an image id and a
 * nullable Long id, with plain accessors.
 */
package com.britenor.watchclient.bean;

/**
 * No equals or hashCode override, so two instances with identical fields are still unequal.
 */
public class Relationship {
    private Long id;
    private int imgId;
    private String relation;
    private int serialNumber;
    /**
     * Neither argument-taking constructor sets imgId, so it stays 0 until setImgId is called.
     */
    public Relationship(Long id, String relation, int serialNumber) {
        this.id = id;
        this.relation = relation;
        this.serialNumber = serialNumber;
    }
    public Relationship() {
    }
    /**
     * Leaves id null, unlike the three-argument constructor, which takes it explicitly.
     */
    public Relationship(String relation, int serialNumber) {
        this.relation = relation;
        this.serialNumber = serialNumber;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getImgId() {
        return this.imgId;
    }
    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
    public String getRelation() {
        return this.relation;
    }
    public void setRelation(String relation) {
        this.relation = relation;
    }
    public int getSerialNumber() {
        return this.serialNumber;
    }
    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }



}
