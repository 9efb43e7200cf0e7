/*
 * Describes a reorder, naming either an owner with the ids before and after it, or an expectation
 * with its neighbours. The owner ids are primitive ints with no @SerializedName, so they are
 * always written as OwnerId, OwnerIdBefore and OwnerIdAfter, defaulting to 0. The expectation ids
 * are nullable Integers sent as Id, IdBefore and IdAfter, and their getters return 0 when they are
 * null.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import com.google.gson.annotations.SerializedName;

public class ReOrderExpectation {

    public int getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(int ownerId) {
        OwnerId = ownerId;
    }

    public int getOwnerIdBefore() {
        return OwnerIdBefore;
    }

    public void setOwnerIdBefore(int ownerIdBefore) {
        OwnerIdBefore = ownerIdBefore;
    }

    public int getOwnerIdAfter() {
        return OwnerIdAfter;
    }

    public void setOwnerIdAfter(int ownerIdAfter) {
        OwnerIdAfter = ownerIdAfter;
    }

    private int OwnerId;

    private int OwnerIdBefore;

    private int OwnerIdAfter;

    @SerializedName("Id")
    private Integer ExpectationId;

    @SerializedName("IdBefore")
    private Integer ExpectationIdBefore;


    @SerializedName("IdAfter")
    private Integer ExpectationIdAfter;

    /**
     * Given three int arguments, Java picks the next constructor, because an exact match beats
     * boxing: new ReOrderExpectation(5, 4, 6) sets ExpectationId to 5. This one runs only for an
     * Integer first argument, and a null Integer throws NullPointerException when unboxed.
     */
    public ReOrderExpectation(Integer OwnerId, int OwnerIdBefore, int OwnerIdAfter)
    {
        this.OwnerId = OwnerId;
        this.OwnerIdBefore=OwnerIdBefore;
        this.OwnerIdAfter=OwnerIdAfter;
        this.ExpectationId=null;
        this.ExpectationIdBefore=null;
        this.ExpectationIdAfter=null;
    }
    /**
     * Leaves the three owner ids at 0, and as ints they are still written to the JSON.
     */
    public ReOrderExpectation(int ExpectationId, int ExpectationIdBefore, int ExpectationIdAfter)
    {
        this.ExpectationId = ExpectationId;
        this.ExpectationIdBefore=ExpectationIdBefore;
        this.ExpectationIdAfter=ExpectationIdAfter;
    }
    public int getExpectationIdBefore() {
        return ExpectationIdBefore == null ? 0 : ExpectationIdBefore;
    }

    public void setExpectationIdBefore(int expectationIdBefore) {
        ExpectationIdBefore = expectationIdBefore;
    }

    public int getExpectationIdAfter() {
        return ExpectationIdAfter == null ? 0 : ExpectationIdAfter;
    }

    public void setExpectationIdAfter(int expectationIdAfter) {
        ExpectationIdAfter = expectationIdAfter;
    }

    public int getExpectationId() {
        return ExpectationId == null ? 0 : ExpectationId;
    }

    public void setExpectationId(int expectationId) {
        ExpectationId = expectationId;
    }
}
